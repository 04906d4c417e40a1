/*
 * Changes the rule object that the service's uid map returned, saves that object on the
 * repository's read executor, and then reloads so the service applies the new mobile permission.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * The new-app notification's mobile action: allows mobile for the uid in EXTRA_UID, saves its rule and
 * sends a reload.
 */
public class EnableMobileReceiver extends BroadcastReceiver {
    public final BlackHoleService service;

    public EnableMobileReceiver(BlackHoleService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without EXTRA_UID yields -1, and an unknown uid gives a null rule; then
        // nothing is changed or saved, but the reload below is still sent.
        AppEntry rule = service.getRulesByUid().get(intent.getIntExtra("EXTRA_UID", -1));
        if (rule != null) {
            rule.mobileEnabled = true;
            BlockDomainRepository database = service.getDatabase();
            database.getReadExecutor().execute(new SaveAppsTask(database, new AppEntry[]{rule}));
        }
        BlackHoleService.sendReload("Allow mobile", context);
    }
}
