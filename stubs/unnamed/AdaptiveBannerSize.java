// Stand-in for Google Mobile Ads' AdSize (adaptive banner size for a width in dp): holds nothing.
package unnamed;

import android.content.Context;

public class AdaptiveBannerSize {
    public static AdaptiveBannerSize forWidth(Context context, int widthDp) {
        return new AdaptiveBannerSize();
    }
}
