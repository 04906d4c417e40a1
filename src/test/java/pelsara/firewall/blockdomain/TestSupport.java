package pelsara.firewall.blockdomain;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/** Shared test set-up: a fresh app, installed packages, the service's commands and waits on background work. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Drops the state that statics keep from an earlier test, so this test gets its own application and database. */
    public static DeviceStatus freshApp() {
        try {
            // DatabaseChooser is package-private; its instance is the open database.
            java.lang.reflect.Field db = Class.forName("pelsara.firewall.blockdomain.database.DatabaseChooser").getField("instance");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Utility.PackageHelper.installedApps = null;
        DeviceStatus app = (DeviceStatus) RuntimeEnvironment.getApplication();
        DeviceStatus.instance = app;
        app.database = null;
        return app;
    }

    /** The app's one settings file, read directly. */
    public static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Installs a user's app (installed after the system), version 1.2 (45), with these permissions granted. */
    public static PackageInfo install(String packageName, int uid, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.2";
        info.versionCode = 45;
        info.firstInstallTime = System.currentTimeMillis() + 86400000L * 3;
        info.lastUpdateTime = info.firstInstallTime;
        if (permissions.length > 0) {
            info.requestedPermissions = permissions;
            info.requestedPermissionsFlags = new int[permissions.length];
            Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        }
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        return install(info);
    }

    /** Installs a package again after a test changed its fields. */
    public static PackageInfo install(PackageInfo info) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** The intent that sends the service one command. */
    public static Intent command(BlackHoleService.Command command) {
        return new Intent(RuntimeEnvironment.getApplication(), BlackHoleService.class)
                .putExtra("Command", command).putExtra("Reason", "test");
    }

    /** Makes BlackHoleService.isServiceRunning true, as for a service the system runs. */
    public static void serviceRunning(Context context) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, BlackHoleService.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    /** The command of the next service start the app asked for, or null. */
    public static BlackHoleService.Command nextCommand() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return intent == null ? null : (BlackHoleService.Command) intent.getSerializableExtra("Command");
    }

    /** Runs main-thread work until done holds (background work posts its results there); gives up after 30 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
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
}
