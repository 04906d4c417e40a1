// Stand-in for Google Mobile Ads' FullScreenContentCallback: never called, since no interstitial is shown.
package unnamed;

import android.app.Activity;

public class InterstitialContentCallback {
    public InterstitialContentCallback(Activity activity) {
    }
}
