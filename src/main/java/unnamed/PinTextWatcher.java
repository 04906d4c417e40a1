package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;

/**
 * Hands every change of the PIN field to the screen, which fills the dots and checks four digits.
 */
public class PinTextWatcher implements TextWatcher {

    public final MyDataActivityAuthentication activity;

    public PinTextWatcher(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.onPinChanged();
    }
}
