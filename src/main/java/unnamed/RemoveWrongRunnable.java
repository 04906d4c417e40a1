package unnamed;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * A wrong PIN was refused for removal: clears the field for another try.
 */
public class RemoveWrongRunnable implements Runnable {

    public final MyDataActivityAuthentication activity;

    public RemoveWrongRunnable(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetPin();
    }
}
