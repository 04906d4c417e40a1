/*
 * Sends app-open full-screen-content callback events across a binder, each as a numbered
 * transaction under the interface descriptor given to the super constructor. Event codes are
 * loaded 1, showed 2, failed-to-show 3, clicked 4 and dismissed 5.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AppOpenCallbackProxy extends RemoteProxy implements AppOpenContentCallback {
    public AppOpenCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override
    public final void onAdClicked() {
        sendTransaction(4, obtainData());
    }

    @Override
    public final void onAdDismissed() {
        sendTransaction(5, obtainData());
    }

    @Override
    public final void onAdFailedToShow(AdErrorParcel error) {
        // Only the failure event carries an argument, and the error is written after what
        // obtainData puts in the parcel.
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, error);
        sendTransaction(3, data);
    }

    @Override
    public final void onAdLoaded() {
        sendTransaction(1, obtainData());
    }

    @Override
    public final void onAdShowed() {
        sendTransaction(2, obtainData());
    }
}
