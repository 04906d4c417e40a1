/*
 * Run on the PIN screen once the stored PIN is removed, it ends that screen.
 */
package unnamed;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * The PIN was removed: closes the screen.
 */
public class RemoveSuccessRunnable implements Runnable {

    public final MyDataActivityAuthentication activity;

    public RemoveSuccessRunnable(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The screen below resumes and shows that no PIN is set.
        activity.finish();
    }
}
