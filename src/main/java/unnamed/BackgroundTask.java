package unnamed;

/**
 * Work run on a TaskExecutors.PoolExecutor thread (doInBackground); the result and any progress
 * are handed to the main thread through TaskScheduler.mainHandler. A cancelled task gets no
 * onPostExecute.
 */
public abstract class BackgroundTask<Result> {
    public volatile boolean cancelled = false;
    public volatile boolean finished = false;

    public abstract Result doInBackground();

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Object progress) {
    }

    public void publishProgress(Object progress) {
        TaskScheduler.mainHandler.post(new ProgressRunnable(this, progress));
    }

    /**
     * Hands one progress value to the task's onProgressUpdate on the main thread.
     */
    public static class ProgressRunnable implements Runnable {
        public final BackgroundTask task;
        public final Object progress;

        public ProgressRunnable(BackgroundTask task, Object progress) {
            this.task = task;
            this.progress = progress;
        }

        @Override
        public void run() {
            task.onProgressUpdate(progress);
        }
    }
}
