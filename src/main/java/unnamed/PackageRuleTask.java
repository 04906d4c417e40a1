/*
 * Background task that, for one package name, makes sure a per-uid rule and a per-package app
 * record exist in the repository, stores the record, and links it into the repository's rulesByUid
 * cache. doInBackground returns the record, or null when the package manager does not know the
 * package. onPostExecute may then send a new-app notification, but only on KitKat or later, when
 * skipCheck is false and real-time mode is on.
 */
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

    public PackageRuleTask(BlockDomainRepository database, String packageName, boolean skipCheck) {
        this.database = database;
        this.packageName = packageName;
        this.skipCheck = skipCheck;
    }

    @Override
    public Object doInBackground() {
        KeyedRecord app = null;
        try {
            PackageManager pm = database.appContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            String label = info.applicationInfo.loadLabel(pm).toString();

            // Rules are keyed by uid, so packages that share a uid share one rule, and a new rule
            // is inserted only when none is found. Its last two flags are both the negation of the
            // real-time setting.
            AppEntry rule = database.ruleDao.findByUid(info.applicationInfo.uid);
            if (rule == null) {
                rule = new AppEntry(info.applicationInfo.uid, Utility.PackageHelper.getUidLabel(database.appContext, info.applicationInfo.uid, label),
                        Utility.PackageHelper.isSystemOrOldApp(pm, info.applicationInfo), false,
                        !MainSettings.isRealTimeEnabled(database.appContext), !MainSettings.isRealTimeEnabled(database.appContext));
                database.ruleDao.insert(new AppEntry[]{rule});
            }
            // The status is set after any insert, so only the in-memory rule carries -1.
            rule.status = -1;

            app = database.appDao.findByPackage(packageName);
            if (app == null) {
                app = new KeyedRecord(info.applicationInfo.uid, label, packageName, info.firstInstallTime, info.lastUpdateTime);
            } else if (!label.equals(app.name)) {
                app.name = label;
            }

            // This branch runs when no hash is stored or when the package's lastUpdateTime is
            // newer than the record's lastUpdate.
            if (app.sha256.isEmpty() || app.lastUpdate < info.lastUpdateTime) {
                File file = new File(info.applicationInfo.publicSourceDir);
                int hashMode = Utility.FileHelper.NONE;
                app.sha256 = "SHA-256";
            }

            database.appDao.upsert(new KeyedRecord[]{app});

            // When the rule id is already cached, the record is appended to the cached rule's
            // records (only on KitKat or later). Otherwise this rule gets the record and becomes
            // the cached entry.
            if (database.rulesByUid.containsKey(rule.id)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    database.rulesByUid.get(rule.id).records.add(app);
                }
            } else {
                rule.records.add(app);
                database.rulesByUid.put(rule.id, rule);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled or unknown package yields null.
            app = null;
        }

        return app;
    }

    @Override
    public void onPostExecute(Object obj) {
        KeyedRecord app = (KeyedRecord) obj;
        try {
            // The checks run left to right, so with skipCheck set or below KitKat the result is
            // never dereferenced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !skipCheck && MainSettings.isRealTimeEnabled(database.appContext)) {
                // A null result or a rule missing for this uid throws inside the try, and the
                // catch swallows it, so no notification is sent.
                AppEntry rule = database.rulesByUid.get(app.uid);
                if (rule.shouldNotify(database.appContext.getPackageManager())) {
                    BlackHoleService.notifyNewApp(database.appContext, app);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
