// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
import java.util.Map;
public class r6 {
    public static Object q; public Object j; public Object[] k;
    public static Object a(r6 m, int i) { return null; }
    public static Object b(r6 m, int i) { return null; }
    public int size() { return 0; }
    public int h(Object key) { return 0; }
    public Map c() { return null; }
    public Object put(Object k, Object v) { return null; }
}
