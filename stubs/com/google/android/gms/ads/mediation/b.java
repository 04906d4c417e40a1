// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.ads.mediation;
import unnamed.LoadError;
public interface b { void h(LoadError e); }
