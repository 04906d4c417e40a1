// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public abstract class m6 implements java.util.Map.Entry {}
