package unnamed;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

/**
 * After the first entry of a new PIN: clears the field and asks for the same PIN again.
 */
public class FirstPinRunnable implements Runnable {

    public final MyDataActivityAuthentication activity;

    public FirstPinRunnable(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showState(true, 1, activity.getString(R.string.auth_pin_repeat));
    }
}
