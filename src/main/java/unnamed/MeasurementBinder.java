/*
 * Adapts MeasurementApiBase calls onto delegate.sdk: each method builds a task object carrying its
 * arguments and posts it to sdk.executor. Setters return at once. Getters pass a BlockingResult
 * into the task and wait on it, 500 ms for most and 50 ms for getAppInstanceId, while getAppId
 * reads sdk.appId directly on the caller's thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.Random;

/**
 * Runs each call on the measurement SDK's executor; getters wait a bounded time for the result.
 */
public final class MeasurementBinder extends MeasurementApiBase {
    public final MeasurementBridge delegate;

    public MeasurementBinder(MeasurementBridge delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        // The sdk is read from the delegate on every call rather than kept here.
        MeasurementSdk sdk = this.delegate.sdk;
        SdkLogEventTask task = new SdkLogEventTask(sdk, null, origin, name, params, true, true);
        sdk.executor.execute(task);
    }

    @Override
    public final void beginAdUnitExposure(String adUnitId) {
        MeasurementSdk sdk = this.delegate.sdk;
        // SdkCallTask, SdkRequestTask and SdkLookupTask are also built with a BlockingResult by
        // the getters; the argument types pick the constructor.
        SdkCallTask task = new SdkCallTask(sdk, adUnitId);
        sdk.executor.execute(task);
    }

    @Override
    public final void setCurrentScreen(WrappedObject wrappedActivity, String screenName, String screenClass) {
        // A null wrapper passes null through; otherwise the unwrapped object must be an Activity
        // or the cast throws ClassCastException.
        Activity activityCast = wrappedActivity != null ? (Activity) WrappedObjects.unwrap(wrappedActivity) : null;
        MeasurementSdk sdk = this.delegate.sdk;
        SdkScreenTask task = new SdkScreenTask(sdk, activityCast, screenName, screenClass);
        sdk.executor.execute(task);
    }

    @Override
    public final String getAppId() {
        return this.delegate.sdk.appId;
    }

    @Override
    public final long generateEventId() {
        MeasurementSdk sdk = this.delegate.sdk;
        BlockingResult result = new BlockingResult();
        SdkCallTask task = new SdkCallTask(sdk, result);
        sdk.executor.execute(task);
        // Waits up to 500 ms for the executor to produce the id.
        Long id = BlockingResult.getValue(result.await(500L), Long.class);
        // When no id arrives, a fallback is built: a Random seeded with System.nanoTime() XOR
        // sdk.clock.a() gives nextLong(), plus the pre-incremented eventIdCounter; with the
        // counter at 4 it becomes 5 and the result is nextLong() + 5, wrapping on overflow.
        return id == null ? new Random(System.nanoTime() ^ sdk.clock.a()).nextLong() + ++sdk.eventIdCounter : id.longValue();
    }

    @Override
    public final String getAppInstanceId() {
        MeasurementSdk sdk = this.delegate.sdk;
        BlockingResult result = new BlockingResult();
        SdkLookupTask task = new SdkLookupTask(sdk, result);
        sdk.executor.execute(task);
        return result.awaitString(50L);
    }

    @Override
    public final String getScreenClass() {
        MeasurementSdk sdk = this.delegate.sdk;
        BlockingResult result = new BlockingResult();
        // getScreenClass passes 1 and getScreenName passes 0 to the same SdkQueryTask type.
        SdkQueryTask task = new SdkQueryTask(sdk, result, 1);
        sdk.executor.execute(task);
        return result.awaitString(500L);
    }

    @Override
    public final String getGmpAppId() {
        MeasurementSdk sdk = this.delegate.sdk;
        BlockingResult result = new BlockingResult();
        SdkRequestTask task = new SdkRequestTask(sdk, result);
        sdk.executor.execute(task);
        return result.awaitString(500L);
    }

    @Override
    public final String getScreenName() {
        MeasurementSdk sdk = this.delegate.sdk;
        BlockingResult result = new BlockingResult();
        SdkQueryTask task = new SdkQueryTask(sdk, result, 0);
        sdk.executor.execute(task);
        return result.awaitString(500L);
    }

    @Override
    public final void endAdUnitExposure(String adUnitId) {
        MeasurementSdk sdk = this.delegate.sdk;
        SdkRequestTask task = new SdkRequestTask(sdk, adUnitId);
        sdk.executor.execute(task);
    }

    @Override
    public final void setConditionalUserProperty(Bundle properties) {
        MeasurementSdk sdk = this.delegate.sdk;
        SdkLookupTask task = new SdkLookupTask(sdk, properties);
        sdk.executor.execute(task);
    }
}
