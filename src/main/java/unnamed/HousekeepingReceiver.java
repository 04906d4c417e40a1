package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * The service's periodic housekeeping (scheduled by ServiceHelper): with automatic filter updates
 * on and the filters downloaded once, it asks for a filter-list update.
 */
public class HousekeepingReceiver extends BroadcastReceiver {
    public final BlackHoleService service;

    public HousekeepingReceiver(BlackHoleService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainSettings.isAutoUpdateEnabled(context) && service.settings.preferences.getBoolean("filters_downloaded", false))
            service.localBroadcast.sendBroadcast(new Intent("com.protectstar.firewall.auto_update_filters"));
    }
}
