// Stand-in for Google Mobile Ads' MediationAdLoadCallback, used only by library fragments; declaration only.
package com.google.android.gms.ads.mediation;
import unnamed.LoadError;
public interface MediationAdLoadCallback { void onFailure(LoadError error); }
