// Stand-in for androidx.work's ConstraintTrackingWorker, used only by library fragments; declaration only.
package androidx.work.impl.workers;
import androidx.work.impl.utils.futures.SettableFuture;
public class ConstraintTrackingWorker {
    public Object lock; public boolean areConstraintsUnmet; public SettableFuture future;
    public void setFutureRetry() {}
}
