/*
 * Holds the single Handler that delivers results to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
