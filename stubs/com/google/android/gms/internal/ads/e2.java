// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public class e2 { public Object K0() { return null; } public void b(String s, java.util.Map m) {} }
