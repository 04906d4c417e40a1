/*
 * Times the RENDERER stage: onStageStarted stores clock.b() as timer.startTime, and
 * onStageSucceeded or onStageFailed records clock.b() minus that start. The
 * RENDERER_LATENCY_TRACKING flag is read on every call, and other stages are ignored.
 */
package unnamed;

public final class RendererTimingListener implements StageListener {
    public final LatencyTimer timer;

    public RendererTimingListener(LatencyTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onStageSucceeded(com.google.android.gms.internal.ads.l5 origin, String errorReason) {
        if(AdSettings.INSTANCE.flags.get(AdFlags.RENDERER_LATENCY_TRACKING).booleanValue()) {
            // A start of 0 means no start was stored, so nothing is recorded; with start 1000 and
            // clock.b() at 1250 the recorded value is 250.
            if (com.google.android.gms.internal.ads.l5.RENDERER == origin && this.timer.getStartTime() != 0L) {
                this.timer.recordLatency(AdRuntime.INSTANCE.clock.b() - this.timer.getStartTime());
            }
        }
    }

    @Override
    public final void onStageCreated(com.google.android.gms.internal.ads.l5 origin, String errorReason) {
    }

    @Override
    public final void onStageStarted(com.google.android.gms.internal.ads.l5 origin, String errorReason) {
        if(AdSettings.INSTANCE.flags.get(AdFlags.RENDERER_LATENCY_TRACKING).booleanValue()) {
            if(com.google.android.gms.internal.ads.l5.RENDERER == origin) {
                LatencyTimer timer = this.timer;
                long now = AdRuntime.INSTANCE.clock.b();
                // The timer's own monitor is taken before timer.lock when writing startTime.
                synchronized (timer) {
                    synchronized (timer.lock) {
                        timer.startTime = now;
                    }
                }
            }
        }
    }

    @Override
    public final void onStageFailed(com.google.android.gms.internal.ads.l5 origin, String errorReason, Throwable t) {
        if(AdSettings.INSTANCE.flags.get(AdFlags.RENDERER_LATENCY_TRACKING).booleanValue()) {
            // Failure is timed the same way as success.
            if (com.google.android.gms.internal.ads.l5.RENDERER == origin && this.timer.getStartTime() != 0L) {
                this.timer.recordLatency(AdRuntime.INSTANCE.clock.b() - this.timer.getStartTime());
            }
        }
    }
}
