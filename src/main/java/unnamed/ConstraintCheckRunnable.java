/*
 * Under the worker's lock, either hands the pending result to the worker's future, or asks the
 * worker to retry if its constraints are flagged as unmet.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintCheckRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final PendingResult callback;

    public ConstraintCheckRunnable(ConstraintTrackingWorker constraintTrackingWorker, PendingResult result) {
        this.worker = constraintTrackingWorker;
        this.callback = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        Object obj = this.worker.lock;
        // Holding the lock keeps the areConstraintsUnmet check and the future update atomic with
        // respect to other code that synchronizes on the same lock.
        synchronized (obj) {
            ConstraintTrackingWorker constraintTrackingWorker = this.worker;
            if (!constraintTrackingWorker.areConstraintsUnmet) {
                constraintTrackingWorker.future.setFuture(this.callback);
            } else {
                constraintTrackingWorker.setFutureRetry();
            }
        }
    }
}
