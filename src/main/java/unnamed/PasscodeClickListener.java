package unnamed;

import android.content.Intent;
import android.view.View;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;
import pelsara.firewall.blockdomain.activity.blockersettings.InternetSettingsProtection;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;

/**
 * The passcode row: opens the PIN screen to set a PIN (auth_key 0), or to remove the stored one
 * (auth_key 1) when a PIN is set.
 */
public class PasscodeClickListener implements View.OnClickListener {

    public final InternetSettingsProtection activity;

    public PasscodeClickListener(InternetSettingsProtection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyDataActivityAuthentication.class);
        intent.putExtra("auth_key", MainSettings.isPasscodeSet(activity) ? 1 : 0);
        activity.startActivityMaybeAnimated(true, intent);
    }
}
