// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class SdkQueryTask implements Runnable {
    public SdkQueryTask(MeasurementSdk s, BlockingResult r, int which) {}
    public void run() {}
}
