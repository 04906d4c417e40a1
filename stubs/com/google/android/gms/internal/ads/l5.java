// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
public enum l5 { RENDERER }
