// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public interface AppOpenContentCallback {
    void onAdClicked(); void onAdDismissed(); void onAdFailedToShow(AdErrorParcel e); void onAdLoaded(); void onAdShowed();
}
