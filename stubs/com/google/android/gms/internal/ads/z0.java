// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public class z0<T> { public z0(Object a, String name, Object in, Object out) {} }
