// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public class f2 { public void u() {} }
