// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public abstract class RewardedAdCallbackBase {
    public abstract void onAdLoaded(); public abstract void onAdFailedWithCode(int c); public abstract void onAdFailed(AdErrorInfo e);
}
