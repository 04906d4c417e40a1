// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public abstract class y6 { public abstract int size(); public abstract boolean k(); public abstract Object get(int i); }
