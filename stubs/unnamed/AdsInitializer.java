// Stand-in for Google Mobile Ads' MobileAds.initialize: initialises nothing and never calls back.
package unnamed;

import android.content.Context;

public final class AdsInitializer {
    public static void initialize(Context context, AdsInitListener listener) {
    }
}
