// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
import java.util.function.Consumer;
import unnamed.AdEventListener;
import unnamed.AdClickListener;
public class a3 {
    public Listeners<AdEventListener> h; public Listeners<AdClickListener> i;
    public static class Listeners<T> { public void S(Consumer<T> c) {} }
}
