/*
 * Sets the Wi-Fi flag on the rule object from the service's uid map, saves it as a one-element
 * batch on the repository's read executor, and then reloads the service.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * The new-app notification's Wi-Fi action: allows Wi-Fi for the uid in EXTRA_UID, saves its rule and
 * sends a reload.
 */
public class EnableWifiReceiver extends BroadcastReceiver {
    public final BlackHoleService service;

    public EnableWifiReceiver(BlackHoleService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing EXTRA_UID becomes -1, and a uid with no rule returns null; in that case no
        // rule is touched, yet the reload below still runs.
        AppEntry rule = service.getRulesByUid().get(intent.getIntExtra("EXTRA_UID", -1));
        if (rule != null) {
            rule.wifiEnabled = true;
            BlockDomainRepository database = service.getDatabase();
            database.getReadExecutor().execute(new SaveAppsTask(database, new AppEntry[]{rule}));
        }
        BlackHoleService.sendReload("Allow Wi-Fi", context);
    }
}
