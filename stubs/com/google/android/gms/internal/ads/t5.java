// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public class t5 { public static boolean l(Object a, Object b) { return false; } }
