/*
 * Forwards rewarded-ad callbacks to parent.recorder, tagged with parent.adId: both failure
 * callbacks record the error code through recordFailure, and a load records an AdEvent built with
 * rewarded and named onRewardedAdLoaded.
 */
package unnamed;

public final class RewardedCallbackAdapter extends RewardedAdCallbackBase
{
    public final RewardedAdBinding parent;

    public RewardedCallbackAdapter(RewardedAdBinding parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onAdFailedWithCode(int errorCode)
    {
        RewardedAdBinding parent = this.parent;
        parent.recorder.recordFailure(parent.adId, errorCode);
    }

    @Override
    public final void onAdLoaded()
    {
        RewardedAdBinding parent = this.parent;
        AdEventRecorder recorder = parent.recorder;
        long adId = parent.adId;
        AdEvent event = new AdEvent("rewarded");
        event.adId = adId;
        event.eventName = "onRewardedAdLoaded";
        recorder.record(event);
    }

    @Override
    public final void onAdFailed(AdErrorInfo error)
    {
        RewardedAdBinding parent = this.parent;
        // Takes the code from the AdErrorInfo, so it shares one failure path with
        // onAdFailedWithCode.
        parent.recorder.recordFailure(parent.adId, error.code);
    }
}
