package unnamed;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * A wrong PIN in check mode: after the red state, clears the field for another try.
 */
public class PinCodeWrongRunnable implements Runnable {

    public final MyDataActivityAuthentication activity;

    public PinCodeWrongRunnable(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetPin();
    }
}
