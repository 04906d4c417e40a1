// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.content.Context;
public class AdRuntime {
    public static AdRuntime INSTANCE; public EventLogger eventLogger; public Clock clock;
    public static class Clock { public long b() { return 0; } }
    public static class EventLogger {
        public boolean isEnabled(Context c) { return false; }
        public void logAdClick(Context c, String id) {} public void logAdImpression(Context c, String id) {}
        public void logEvent(Context c, String name, String id, Object p) {}
    }
}
