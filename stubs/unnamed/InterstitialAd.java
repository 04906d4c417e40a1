// Stand-in for Google Mobile Ads' InterstitialAd: load never loads one, so no instance ever exists.
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdLoadRequest request, InterstitialLoadCallback callback) {
    }

    public abstract void show(Activity activity);

    public abstract void show(InterstitialContentCallback callback);

    public abstract void setActivity(Activity activity);

    public abstract void setContentCallback(InterstitialContentCallback callback);
}
