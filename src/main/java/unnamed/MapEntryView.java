/*
 * Map entry bound to one key of an r6, which keeps the key's array slot only as a hint. When the
 * map's c() returns a non-null Map, reads and writes go to that Map. Otherwise refreshIndex
 * revalidates the slot first, then the value is read through r6.b or written straight into the k
 * array. An index of -1 means the key is absent.
 */
package unnamed;

import com.google.android.gms.internal.ads.m6;
import com.google.android.gms.internal.ads.r6;
import com.google.android.gms.internal.ads.t5;

import java.util.Map;

public final class MapEntryView extends m6 {
    public final Object key;
    public final r6 map;
    public int index;

    public MapEntryView(r6 map, int i) {
        this.map = map;
        Object obj = map.j;
        // The key is copied from array j at construction and never changes afterwards, and a null
        // j throws here.
        obj.getClass();
        this.key = ((Object[]) obj)[i];
        this.index = i;
    }

    public final void refreshIndex() {
        int i = this.index;
        // The slot is looked up again through h when it is -1, past the map's size, or when t5.l
        // rejects the key now stored there, for example after other entries have moved.
        if (i == -1 || i >= this.map.size() || !t5.l(this.key, r6.a(this.map, this.index))) {
            this.index = this.map.h(this.key);
        }
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        Map delegate = this.map.c();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshIndex();
        int i = this.index;
        // An absent key reads as null.
        if (i == -1) {
            return null;
        }
        return r6.b(this.map, i);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object value) {
        Map delegate = this.map.c();
        if (delegate != null) {
            return delegate.put(this.key, value);
        }
        refreshIndex();
        int i = this.index;
        // If the key is gone, setValue inserts it again through put and reports null as the old
        // value.
        if (i == -1) {
            this.map.put(this.key, value);
            return null;
        }
        Object oldValue = r6.b(this.map, i);
        Object[] objArr = this.map.k;
        objArr.getClass();
        // Otherwise the value is written in place at the refreshed slot.
        objArr[this.index] = value;
        return oldValue;
    }
}
