// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.app.Activity;
public class SdkScreenTask implements Runnable {
    public SdkScreenTask(MeasurementSdk s, Activity a, String n, String c) {}
    public void run() {}
}
