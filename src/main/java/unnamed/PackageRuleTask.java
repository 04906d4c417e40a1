package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import pelsara.firewall.blockdomain.service.BlackHoleService;

import java.io.File;

public class PackageRuleTask extends BackgroundTask {
    public final BlockDomainRepository database;
    public final boolean skipCheck;
    public final String packageName;

    public PackageRuleTask(BlockDomainRepository database, String packageName, boolean skipMsgDns) {
        this.database = database;
        this.packageName = packageName;
        this.skipCheck = skipMsgDns;
    }

    @Override
    public Object computeAppRule() {
        KeyedRecord key = null;
        try {
            PackageManager pm = database.appContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            String label = info.applicationInfo.loadLabel(pm).toString();

            FilterListDao db = database.filterListDao;
            AppRule rule = ((FilterListDaoImpl) db).findByUid(info.applicationInfo.uid);
            if (rule == null) {
                rule = new AppRule(info.applicationInfo.uid, Utility.PackageHelper.getUidLabel(database.appContext, info.applicationInfo.uid, label),
                        Utility.PackageHelper.isSystemOrOldApp(pm, info.applicationInfo), false,
                        !MainSettings.isRealTimeEnabled(database.appContext), !MainSettings.isRealTimeEnabled(database.appContext));
                ((FilterListDaoImpl) db).insert(new AppRule[]{rule});
            }
            rule.status = -1;

            AppDao pkg = database.appDao;
            key = ((AppDaoImpl) pkg).findByPackage(packageName);
            if (key == null) {
                key = new KeyedRecord(info.applicationInfo.uid, label, packageName, info.firstInstallTime, info.lastUpdateTime);
            } else if (!label.equals(key.name)) {
                key.name = label;
            }

            if (key.tag.isEmpty() || key.end < info.lastUpdateTime) {
                File file = new File(info.applicationInfo.publicSourceDir);
                int hashMode = Utility.FileHelper.zero;
                key.tag = "SHA-256";
            }

            ((AppDaoImpl) pkg).upsert(new KeyedRecord[]{key});

            if (database.sessionsById.containsKey(rule.groupKey)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    database.sessionsById.get(rule.groupKey).apps.add(key);
                }
            } else {
                rule.apps.add(key);
                database.sessionsById.put(rule.groupKey, rule);
            }

        } catch (PackageManager.NameNotFoundException e) {
            key = null;
        }

        return key;
    }

    @Override
    public void applyRule(Object obj) {
        KeyedRecord app = (KeyedRecord) obj;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !skipCheck && MainSettings.isRealTimeEnabled(database.appContext)) {
                AppRule rule = database.sessionsById.get(app.type);
                if (rule.shouldNotify(database.appContext.getPackageManager())) {
                    BlackHoleService.showNewAppNotification(database.appContext, app);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
