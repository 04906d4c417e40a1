package unnamed;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * The two entries of a new PIN differed: starts over with a first entry.
 */
public class PinSetWrongRunnable implements Runnable {

    public final MyDataActivityAuthentication activity;

    public PinSetWrongRunnable(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetPin();
    }
}
