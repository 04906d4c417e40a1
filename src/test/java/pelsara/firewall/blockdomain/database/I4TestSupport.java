package pelsara.firewall.blockdomain.database;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.Utility;
import unnamed.ec0;

/** Shared set-up for the I4 tests (app scan, app rules, settings lists). */
public final class I4TestSupport {
    private I4TestSupport() {
    }

    /** Drops the state that statics keep from an earlier test, so this test gets its own database. */
    public static DeviceStatus freshApp() {
        DatabaseChooser.instance = null;
        Utility.PackageHelper.installedApps = null;
        DeviceStatus app = (DeviceStatus) RuntimeEnvironment.getApplication();
        DeviceStatus.instance = app;
        app.database = null;
        return app;
    }

    /** Runs main-thread work until done holds (background tasks post their results there). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PackageInfo install(String packageName, int uid, String label, boolean internet) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.2";
        info.versionCode = 45;
        info.firstInstallTime = System.currentTimeMillis() + 86400000L * 3;
        info.lastUpdateTime = info.firstInstallTime;
        if (internet) {
            info.requestedPermissions = new String[]{"android.permission.INTERNET"};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        return info;
    }

    /** Runs a query on the app's database and returns the first column of the first row. */
    public static long count(String sql) {
        Cursor c = DatabaseChooser.instance.query(ec0.a(sql, 0));
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    public static void exec(String sql, Object... args) {
        android.database.sqlite.SQLiteStatement s = DatabaseChooser.instance.compileStatement(sql).delegate;
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) s.bindString(i + 1, (String) args[i]);
            else s.bindLong(i + 1, ((Number) args[i]).longValue());
        }
        s.executeUpdateDelete();
    }
}
