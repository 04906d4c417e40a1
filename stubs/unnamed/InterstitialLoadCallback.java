// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (built with the waiting activity): never
// called, since no interstitial loads.
package unnamed;

import android.app.Activity;

public class InterstitialLoadCallback {
    public InterstitialLoadCallback(Activity activity) {
    }
}
