/*
 * Presents the backing object's l array, where keys and values alternate, as a list of immutable
 * entries, with the count taken from its m field.
 */
package unnamed;

import com.google.android.gms.internal.ads.k7;
import com.google.android.gms.internal.ads.u5;
import com.google.android.gms.internal.ads.y6;

import java.util.AbstractMap;

public final class ArrayEntrySet extends y6 {
    public final k7 map;

    public ArrayEntrySet(k7 backing) {
        this.map = backing;
    }

    @Override
    public final int size() {
        return this.map.m;
    }

    @Override
    public final boolean k() {
        return true;
    }

    // Keys and values are stored interleaved in one array.
    @Override
    public final Object get(int i) {
        u5.a(i, this.map.m, "index");
        // Pair i starts at slot 2i, so entry 2 reads the key from l[4] and the value from l[5].
        int keyIndex = i + i;
        Object key = this.map.l[keyIndex];
        // A null key or value throws NullPointerException here instead of producing an entry.
        key.getClass();
        Object value = this.map.l[keyIndex + 1];
        value.getClass();
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }
}
