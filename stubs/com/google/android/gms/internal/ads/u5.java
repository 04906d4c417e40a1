// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public class u5 { public static void a(int i, int n, String s) {} }
