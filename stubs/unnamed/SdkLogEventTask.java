// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Bundle;
public class SdkLogEventTask implements Runnable {
    public SdkLogEventTask(MeasurementSdk s, Object o, String a, String n, Bundle b, boolean x, boolean y) {}
    public void run() {}
}
