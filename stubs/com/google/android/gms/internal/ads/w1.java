// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public class w1 { public void b(Object o) {} public void c(Throwable t) {} }
