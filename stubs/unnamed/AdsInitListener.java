// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: never called, since AdsInitializer initialises nothing.
package unnamed;

import android.app.Activity;

public class AdsInitListener {
    public AdsInitListener() {
    }

    public AdsInitListener(Activity activity) {
    }

    public void onInitializationComplete(InitStatus initStatus) {
    }
}
