package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class UnknownAppsListTest {

    static void install(String pkg, int location, String installer, String... perms) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.installLocation = location;
        pi.requestedPermissions = perms.length == 0 ? null : perms;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.uid = 10000 + Math.abs(pkg.hashCode() % 5000);
        pi.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        pi.applicationInfo.nonLocalizedLabel = pkg;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(pi);
        pm.setInstallerPackageName(pkg, installer);
    }

    static UnknownAppsList start() {
        int unspecified = PackageInfo.INSTALL_LOCATION_UNSPECIFIED;
        install("com.test.sideload", unspecified, "com.example.otherstore", "android.permission.CAMERA", "android.permission.READ_SMS");
        install("com.test.noinstaller", unspecified, null, "android.permission.INTERNET");
        install("com.test.playstore", unspecified, "com.android.vending", "android.permission.INTERNET");
        install("com.test.installer", unspecified, "com.google.android.packageinstaller", "android.permission.INTERNET");
        install("com.test.internal", PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, null, "android.permission.INTERNET");
        install("com.test.noperms", unspecified, null);
        UnknownAppsList activity = Robolectric.buildActivity(UnknownAppsList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity;
    }

    static AppInfo find(String pkg) {
        for (AppInfo a : UnknownAppsList.appList) if (pkg.equals(a.packageName)) return a;
        return null;
    }

    @Test
    public void listsUnknownSourcesExpandsAndUninstalls() {
        UnknownAppsList activity = start();
        assertEquals(View.GONE, activity.progress.getVisibility());
        int position = UnknownAppsList.appList.indexOf(find("com.test.sideload"));
        assertTrue(position >= 0);

        View row = ((ViewGroup) activity.recapps.getChildAt(0)).getChildAt(position);
        assertEquals("com.test.sideload", ((TextView) row.findViewById(R.id.txtPakage)).getText().toString());
        View panel = row.findViewById(R.id.layperm);
        assertEquals(View.GONE, panel.getVisibility());
        row.findViewById(R.id.laymain).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("\nandroid.permission.CAMERA\nandroid.permission.READ_SMS",
                ((TextView) row.findViewById(R.id.txtpermission)).getText().toString());

        row.findViewById(R.id.btnuninstall).performClick();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.test.sideload", uninstall.getDataString());
    }

    @Test
    public void installerFilter() {
        start();
        assertNotNull(find("com.test.sideload"));
        assertNotNull(find("com.test.noinstaller"));
        assertNull(find("com.test.playstore"));
        assertNull(find("com.test.installer"));
        assertNull(find("com.test.internal"));
        assertNull(find("com.test.noperms"));
    }
}
