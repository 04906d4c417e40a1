package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * Installed packages: an added package gets its Rule and App rows through PackageRuleTask (an
 * update, which comes as an added package that replaces one, is not announced as a new app); a
 * removed package leaves its rule's apps, and the service reloads.
 */
public class PackageReceiver extends BroadcastReceiver {
    public final BlackHoleService service;

    public PackageReceiver(BlackHoleService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            BlockDomainRepository database = service.getDatabase();
            database.getReadExecutor().execute(new PackageRuleTask(database, packageName, replacing));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
            int uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
            AppEntry rule = service.getRulesByUid().get(uid);
            if (rule != null)
                rule.records.remove(new KeyedRecord(uid, null, packageName, 0, 0));
            BlackHoleService.sendReload("Package removed", context);
        }
    }
}
