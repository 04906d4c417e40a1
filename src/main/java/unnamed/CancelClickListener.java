package unnamed;

import android.view.View;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * Cancel key of the PIN pad: leaves the screen the same way Back does.
 */
public class CancelClickListener implements View.OnClickListener {

    public final MyDataActivityAuthentication activity;

    public CancelClickListener(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitAuth();
    }
}
