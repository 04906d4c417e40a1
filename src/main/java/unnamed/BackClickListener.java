package unnamed;

import android.text.Editable;
import android.view.View;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * Backspace key of the PIN pad: removes the last typed digit while input is enabled.
 */
public class BackClickListener implements View.OnClickListener {

    public final MyDataActivityAuthentication activity;

    public BackClickListener(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Editable text = activity.pinInput.getText();
        if (activity.inputEnabled && text.length() > 0) text.delete(text.length() - 1, text.length());
    }
}
