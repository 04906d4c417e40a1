/*
 * Runnable that recreates the given activity, but does nothing if the activity is finishing or
 * ActivityStateHelper reports lock mode.
 */
package unnamed;

import android.app.Activity;

public class RecreateActivityRunnable implements Runnable {

    public final Activity activity;

    public RecreateActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || ActivityStateHelper.isInLockMode(activity)) {
            return;
        }
        activity.recreate();
    }
}
