package pelsara.firewall.blockdomain.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import pelsara.firewall.blockdomain.DeviceStatus;

/** Shared set-up for the service, new-app, boot, push and filter-sync tests. */
public final class ServiceTestSupport {
    private ServiceTestSupport() {
    }

    /** A fresh application and database for this test (statics outlive a test). */
    public static DeviceStatus freshApp() {
        try {
            java.lang.reflect.Field db = Class.forName("pelsara.firewall.blockdomain.database.DatabaseChooser").getField("instance");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        DeviceStatus app = (DeviceStatus) RuntimeEnvironment.getApplication();
        DeviceStatus.instance = app;
        app.database = null;
        return app;
    }

    /** The active network gets a DNS server (a documentation address, never contacted). */
    public static void networkWithDns(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties lp = new LinkProperties();
        try {
            lp.addDnsServer(InetAddress.getByName("2001:db8::53"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
    }

    public static PackageInfo install(String packageName, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = new String[]{"android.permission.INTERNET"};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = "App " + uid;
        info.applicationInfo.publicSourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    public static Intent command(BlackHoleService.Command command) {
        return new Intent(RuntimeEnvironment.getApplication(), BlackHoleService.class)
                .putExtra("Command", command).putExtra("Reason", "test");
    }

    /** Makes BlackHoleService.isServiceRunning true, as for a service the system runs. */
    public static void serviceRunning(Context context) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, BlackHoleService.class);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(info));
    }

    /** The command of the next service start the app asked for, or null. */
    public static BlackHoleService.Command nextCommand() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return intent == null ? null : (BlackHoleService.Command) intent.getSerializableExtra("Command");
    }

    /** Runs main-thread work until done holds (background work answers there). */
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
    }
}
