package unnamed;

import android.content.Intent;
import android.view.View;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;
import pelsara.firewall.blockdomain.activity.blockersettings.InternetSettingsProtection;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;

/**
 * The passcode switch: the click does not change the switch itself. It goes back to the stored
 * state, and the PIN screen opens to set a PIN (auth_key 0) or remove it (auth_key 1);
 * InternetSettingsProtection.onResume shows the outcome.
 */
public class PasscodeSwitchClickListener implements View.OnClickListener {

    public final InternetSettingsProtection activity;

    public PasscodeSwitchClickListener(InternetSettingsProtection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isSet = MainSettings.isPasscodeSet(activity);
        activity.passcodeSwitch.setChecked(isSet);
        Intent intent = new Intent(activity, MyDataActivityAuthentication.class);
        intent.putExtra("auth_key", isSet ? 1 : 0);
        activity.startActivityMaybeAnimated(true, intent);
    }
}
