/*
 * Checks which installed packages UnknownAppsList puts in its static appList, then drives one
 * row's expand and uninstall controls and a refresh after removal. Packages are set up with
 * different installers, install locations and permission sets. The activity builds the list from
 * work that runs on the main looper, so the test advances that looper's clock by 1.1 s before each
 * round of checks. The first round runs after setup and the second after a pause and resume.
 */
package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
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
import org.robolectric.android.controller.ActivityController;

import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class UnknownAppsListTest {

    static void install(String pkg, int location, String installer, String... perms) {
        // The uid is 10000 plus the absolute value of the hash modulo 5000, which gives
        // 10000..14999. The abs is taken after the modulo because a negative hash gives a
        // remainder in -4999..0. The returned info gets its location and is then passed to
        // TestSupport.install again.
        PackageInfo pi = TestSupport.install(pkg, 10000 + Math.abs(pkg.hashCode() % 5000), pkg, perms);
        pi.installLocation = location;
        TestSupport.install(pi);
        // Set after the install; a null installer leaves the package with none recorded, the case
        // the test lists as "none".
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(pkg, installer);
    }

    static AppInfo find(String pkg) {
        // Linear scan of the activity's static list; null means not listed, which the assertNull
        // checks rely on.
        for (AppInfo a : UnknownAppsList.appList) if (pkg.equals(a.packageName)) return a;
        return null;
    }

    @Test
    public void listsUnknownSourcesExpandsAndUninstalls() {
        TestSupport.freshApp();
        int unspecified = PackageInfo.INSTALL_LOCATION_UNSPECIFIED;
        install("com.test.sideload", unspecified, "com.example.otherstore", "android.permission.CAMERA", "android.permission.READ_SMS");
        install("com.test.noinstaller", unspecified, null, "android.permission.INTERNET");
        install("com.test.playstore", unspecified, "com.android.vending", "android.permission.INTERNET");
        install("com.test.installer", unspecified, "com.google.android.packageinstaller", "android.permission.INTERNET");
        install("com.test.internal", PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, null, "android.permission.INTERNET");
        install("com.test.noperms", unspecified, null);
        // The label is a SpannableString, so the check on its name below passes only if the stored
        // name equals the plain String "Styled".
        PackageInfo styled = TestSupport.install("com.test.styled", 10999, null, "android.permission.INTERNET");
        styled.installLocation = unspecified;
        styled.applicationInfo.nonLocalizedLabel = new android.text.SpannableString("Styled");
        TestSupport.install(styled);
        // This app itself came from the store.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        // setup() runs create, start and resume, which starts filling the list.
        ActivityController<UnknownAppsList> controller = Robolectric.buildActivity(UnknownAppsList.class).setup();
        UnknownAppsList activity = controller.get();
        // Runs every main-looper task due within 1.1 s, so loading has finished and the progress
        // view is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, activity.progress.getVisibility());
        // Listed: another installer or none; left out: the store, the package installer, a fixed location, no permissions.
        assertNotNull(find("com.test.noinstaller"));
        assertNull(find("com.test.playstore"));
        assertNull(find("com.test.installer"));
        assertNull(find("com.test.internal"));
        assertNull(find("com.test.noperms"));
        assertEquals("Styled", find("com.test.styled").name);
        // The index in appList is the row position used below.
        int position = UnknownAppsList.appList.indexOf(find("com.test.sideload"));
        assertTrue(position >= 0);

        // The first child of recapps holds one child per entry in appList order, so the list index
        // picks the sideloaded app's row.
        View row = ((ViewGroup) activity.recapps.getChildAt(0)).getChildAt(position);
        assertEquals("com.test.sideload", ((TextView) row.findViewById(R.id.txtPakage)).getText().toString());
        View panel = row.findViewById(R.id.layperm);
        assertEquals(View.GONE, panel.getVisibility());
        row.findViewById(R.id.laymain).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Each permission is preceded by a newline and appears in the order given at install.
        assertEquals("\nandroid.permission.CAMERA\nandroid.permission.READ_SMS",
                ((TextView) row.findViewById(R.id.txtpermission)).getText().toString());

        // The uninstall button starts ACTION_DELETE with a package: URI for that row's app.
        row.findViewById(R.id.btnuninstall).performClick();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.test.sideload", uninstall.getDataString());

        // Once the last unknown-source app is gone, the list is refilled empty on resume and shows no row.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.test.sideload");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.test.noinstaller");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.test.styled");
        // Pausing then resuming makes the activity fill the list again; the same 1.1 s idle lets
        // that fill complete.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(UnknownAppsList.appList.isEmpty());
        assertEquals(0, ((ViewGroup) activity.recapps.getChildAt(0)).getChildCount());
    }
}
