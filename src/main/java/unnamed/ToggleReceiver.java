package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * The widget notification's protection button: stops protection when it is on, starts it when it
 * is off.
 */
public class ToggleReceiver extends BroadcastReceiver {
    public ToggleReceiver(BlackHoleService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainSettings.isProtectionEnabled(context))
            BlackHoleService.sendStop("Widget toggle", context);
        else
            BlackHoleService.sendStart("Widget toggle", context);
    }
}
