package unnamed;

import android.view.View;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

/**
 * Shows the typed digits in place of the dots, or hides them again, and flips the label.
 */
public class ShowPinClickListener implements View.OnClickListener {

    public final MyDataActivityAuthentication activity;

    public ShowPinClickListener(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean show = activity.digitText1.getVisibility() != View.VISIBLE;
        activity.setPinDigitsVisibility(show ? View.VISIBLE : View.GONE);
        activity.showPinText.setText(show ? R.string.auth_pin_hide : R.string.auth_pin_show);
    }
}
