// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.util.concurrent.Executor;
public class MeasurementSdk {
    public Executor executor; public String appId; public long eventIdCounter; public Clock clock;
    public static class Clock { public long a() { return 0; } }
}
