package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutors {
    public static final int defaultThreadCount = 4;

    /**
     * A thread pool of threadCount threads, made on the first execute. doInBackground runs on the
     * pool; onPostExecute runs on the main thread unless the task was cancelled.
     */
    public static class PoolExecutor implements TaskExecutor {
        public int threadCount = defaultThreadCount;
        public ExecutorService pool;

        @Override
        public synchronized void execute(final BackgroundTask task) {
            if (pool == null) {
                pool = Executors.newFixedThreadPool(threadCount);
            }
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    final Object result = task.doInBackground();
                    TaskScheduler.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!task.cancelled) {
                                task.onPostExecute(result);
                            }
                        }
                    });
                }
            });
        }
    }
}
