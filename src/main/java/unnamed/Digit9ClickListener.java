package unnamed;

import android.view.View;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * Key "9" of the PIN pad: types 9 into the PIN field while input is enabled and fewer than
 * four digits are there.
 */
public class Digit9ClickListener implements View.OnClickListener {

    public final MyDataActivityAuthentication activity;

    public Digit9ClickListener(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inputEnabled && activity.pinInput.length() < 4) activity.pinInput.append("9");
    }
}
