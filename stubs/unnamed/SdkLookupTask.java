// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class SdkLookupTask implements Runnable {
    public SdkLookupTask(MeasurementSdk s, Object arg) {}
    public void run() {}
}
