// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public class v1 { public static void e(boolean ok, String m) {} }
