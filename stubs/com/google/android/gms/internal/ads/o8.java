// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
import unnamed.AdFuture;
import unnamed.ListenableTask;
public class o8 {
    public static AdFuture i(Object a, Object b, Object c) { return null; }
    public static ListenableTask g(Object a) { return null; }
    public static Object e(Object a, Object b, Object c, Object d) { return null; }
    public static ListenableTask j(Object a, Object b, Object c) { return null; }
}
