/*
 * Runnable whose work depends on the constructor used: built from a SignalSource it logs the
 * milliseconds elapsed since a start time, and built from a TimedCallback it passes the stored
 * time to the callback's receiver.
 */
package unnamed;

public final class DelayedSignalTask implements Runnable {
    /**
     * 0 selects the SignalSource branch; any other value, set to 1 by the TimedCallback
     * constructor, takes the callback branch.
     */
    public final int kind;
    public final Object target;
    public final long timestamp;

    public DelayedSignalTask(SignalSource signalSource, long startTime) {
        this.kind = 0;
        this.target = signalSource;
        this.timestamp = startTime;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SignalSource source = (SignalSource) this.target;
                long startTime = this.timestamp;
                String canonicalName = source.getClass().getCanonicalName();
                long now = AdServices.instance.clock.currentTimeMillis();
                // Capacity 40 covers the 20 fixed characters plus up to 20 for a long, such as
                // -9223372036854775808.
                StringBuilder sb = new StringBuilder(String.valueOf(canonicalName).length() + 40);
                sb.append("Signal runtime : ");
                sb.append(canonicalName);
                sb.append(" = ");
                // Elapsed time is now minus start, e.g. start 1000 and now 1250 log 250.
                sb.append(now - startTime);
                AdLog.debug(sb.toString());
                return;
            default:
                TimedCallback callback = (TimedCallback) this.target;
                long time = this.timestamp;
                TimeReceiver receiver = callback.receiver;
                int sdkVersion = PlatformUtil.SDK_VERSION;
                receiver.onTime(time);
                return;
        }
    }

    public DelayedSignalTask(TimedCallback callback, long time) {
        this.kind = 1;
        this.target = callback;
        this.timestamp = time;
    }
}
