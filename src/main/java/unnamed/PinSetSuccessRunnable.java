/*
 * Run on the PIN screen after a new PIN is saved, it ends that screen.
 */
package unnamed;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * The new PIN is stored: closes the screen.
 */
public class PinSetSuccessRunnable implements Runnable {

    public final MyDataActivityAuthentication activity;

    public PinSetSuccessRunnable(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The screen below then resumes and reads the stored PIN state.
        activity.finish();
    }
}
