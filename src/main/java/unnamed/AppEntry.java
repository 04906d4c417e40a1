package unnamed;

import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * A row of the Rule table: the network rules for one uid, with the App rows (records) of the
 * packages that share it. id is the uid column.
 */
public class AppEntry {
    public int id;
    public String name;
    public boolean system;
    public boolean notify;
    public boolean log;
    public boolean onlyScreenOn;
    public boolean onlyForeground;
    public boolean fav;
    public boolean whitelist;
    public boolean wifiEnabled;
    public boolean mobileEnabled;
    public boolean roamingEnabled;

    // Not stored: the packages of this uid, filled by the scan, and the list screen's row state.
    public final ArrayList<KeyedRecord> records = new ArrayList<>();
    public boolean excluded;
    public boolean expanded;
    public int status;

    public AppEntry(int id, String name, boolean system, boolean notify, boolean wifiEnabled, boolean mobileEnabled) {
        this.id = id;
        this.name = name;
        this.system = system;
        this.notify = notify;
        this.wifiEnabled = wifiEnabled;
        this.mobileEnabled = mobileEnabled;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return records.get(0).packageName;
    }

    /**
     * True when one of its packages holds the INTERNET permission. A uid with no package (root,
     * GPS daemon) counts as having internet.
     */
    public boolean hasInternet(PackageManager pm) {
        if (pm.getPackagesForUid(id) == null) return true;
        for (KeyedRecord record : records) {
            if (pm.checkPermission("android.permission.INTERNET", record.packageName) == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    // A new app is announced when it can reach the internet.
    public boolean shouldNotify(PackageManager pm) {
        return hasInternet(pm);
    }
}
