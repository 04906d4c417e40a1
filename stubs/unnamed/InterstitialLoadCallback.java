// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: never called, since no interstitial loads.
package unnamed;

import android.app.Activity;

public class InterstitialLoadCallback {
    public InterstitialLoadCallback(Activity activity) {
    }
}
