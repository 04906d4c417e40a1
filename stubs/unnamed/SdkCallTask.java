// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class SdkCallTask implements Runnable {
    public SdkCallTask(MeasurementSdk s, Object arg) {}
    public void run() {}
}
