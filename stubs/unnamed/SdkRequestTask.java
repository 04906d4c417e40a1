// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class SdkRequestTask implements Runnable {
    public SdkRequestTask(MeasurementSdk s, Object arg) {}
    public void run() {}
}
