// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class AdEventRecorder { public void record(AdEvent e) {} public void recordFailure(long id, int code) {} }
