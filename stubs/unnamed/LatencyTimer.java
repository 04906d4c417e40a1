// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class LatencyTimer {
    public final Object lock = new Object(); public long startTime;
    public long getStartTime() { return 0; } public void recordLatency(long t) {}
}
