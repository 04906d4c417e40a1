package unnamed;

import android.content.Intent;

import pelsara.firewall.blockdomain.CheckActivity;
import pelsara.firewall.blockdomain.activity.BlockAppsList;
import pelsara.firewall.blockdomain.activity.DrawerActivity;
import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;
import pelsara.firewall.blockdomain.activity.blockersettings.CheckSettingsInApp;

/**
 * The right PIN in check mode: opens the screen that asked for the check (the "activity" extra
 * that BaseActivity.openAuthenticationIfNeeded passes: 1 the app rules, 3 the subscription screen;
 * anything else the hub) with auth_key 0, so it does not ask again, and closes this screen.
 */
public class PinCodeSuccessRunnable implements Runnable {

    public final MyDataActivityAuthentication activity;

    public PinCodeSuccessRunnable(MyDataActivityAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int screen = activity.getIntent().getIntExtra("activity", 0);
        Class<?> target = screen == 1 ? BlockAppsList.class : screen == 3 ? CheckSettingsInApp.class : DrawerActivity.class;
        Intent intent = new Intent(activity, target);
        intent.putExtra("auth_key", CheckActivity.defaultAuthKey);
        intent.putExtra("manageMode", activity.getIntent().getBooleanExtra("manageMode", false));
        activity.startActivity(intent);
        activity.finish();
    }
}
