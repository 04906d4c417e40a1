/*
 * Tests the permissions screen and the app list it opens. Packages are installed first, and the
 * activity is built after a fresh app. The main looper then runs 1100 ms, past the screen's
 * one-second scan delay. The checks read the static category lists on PermissionsList and the
 * counter views, then follow a category through the static PermissionAppsHolder into
 * AppWithPermissionsList.
 */
package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.AppInfo;
import unnamed.PermissionAppsHolder;

@RunWith(RobolectricTestRunner.class)
public class PermissionsListTest {

    static PackageInfo install(String pkg, String... perms) {
        // The uid is 10000 plus the absolute value of the hash remainder, so it lies in
        // 10000–14999. The remainder is taken before abs, so a negative hash still works. The
        // label is the last package segment, for example "camera" from com.test.camera.
        return TestSupport.install(pkg, 10000 + Math.abs(pkg.hashCode() % 5000), pkg.substring(pkg.lastIndexOf('.') + 1), perms);
    }

    static PermissionsList startAndScan() {
        TestSupport.freshApp();
        PermissionsList activity = Robolectric.buildActivity(PermissionsList.class).setup().get();
        // 1100 ms passes the one-second scan delay, so the lists and counters are filled when this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity;
    }

    static boolean has(java.util.List<AppInfo> list, String pkg) {
        for (AppInfo a : list) if (pkg.equals(a.packageName)) return true;
        return false;
    }

    @Test
    public void countsCategoriesAndOpensTheAppsOfOne() {
        install("com.test.camera", "android.permission.CAMERA", "android.permission.READ_CONTACTS");
        install("com.test.photo", "android.permission.CAMERA");
        PermissionsList activity = startAndScan();

        assertEquals(View.GONE, activity.progress.getVisibility());
        assertEquals("2", activity.txtcam.getText().toString());
        // The contacts counter shows the size of the static contacts list.
        assertEquals(String.valueOf(PermissionsList.contactsApps.size()), activity.txtcontacts.getText().toString());
        assertEquals("0", activity.txtcalendar.getText().toString());

        // The click fills the holder's title and apps, then starts the list activity.
        activity.btncamera.performClick();
        assertEquals("Apps With Camera Permissions", PermissionAppsHolder.title);
        assertEquals(2, PermissionAppsHolder.apps.size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppWithPermissionsList.class.getName(), next.getComponent().getClassName());

        // Built from the started intent, so the list sees the holder exactly as the click left it.
        AppWithPermissionsList list = Robolectric.buildActivity(AppWithPermissionsList.class, next).setup().get();
        assertEquals(2, list.adapter.getItemCount());
        // The row is found by package, so the test does not depend on list order.
        int i = indexOf(list.adapter.appList, "com.test.camera");
        View row = ((ViewGroup) list.recapps.getChildAt(0)).getChildAt(i);
        assertEquals("camera", ((TextView) row.findViewById(R.id.permAppName)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.permAppIcon)).getDrawable());
        TextView permissions = row.findViewById(R.id.permAppPermissions);
        assertEquals(View.GONE, permissions.getVisibility());
        row.findViewById(R.id.permAppMain).performClick();
        assertTrue(list.adapter.appList.get(i).checked);
        assertEquals(View.VISIBLE, permissions.getVisibility());
        // Each permission follows a newline, so the text starts with one.
        assertEquals("\nandroid.permission.CAMERA\nandroid.permission.READ_CONTACTS", permissions.getText().toString());

        // An empty category clears the holder and opens nothing.
        activity.btncalendar.performClick();
        assertTrue(PermissionAppsHolder.apps.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void permissionCategories() {
        install("com.test.coarse", "android.permission.ACCESS_COARSE_LOCATION");
        install("com.test.fine", "android.permission.ACCESS_FINE_LOCATION");
        install("com.test.sms", "android.permission.SEND_SMS", "android.permission.READ_SMS");
        install("com.test.calllog", "android.permission.WRITE_CALL_LOG");
        install("com.test.calendar", "android.permission.WRITE_CALENDAR");
        install("com.test.mic", "android.permission.RECORD_AUDIO");
        install("com.test.phone", "android.permission.READ_PHONE_STATE");
        install("com.test.things", "com.google.android.things.permission.MANAGE_SENSOR_DRIVERS");
        PackageInfo featured = install("com.test.feature", "android.permission.INTERNET");
        // A non-empty feature list puts the app into the sensor category. The package is installed
        // again so the change takes effect.
        featured.reqFeatures = new FeatureInfo[] {new FeatureInfo()};
        TestSupport.install(featured);
        install("com.test.none");
        startAndScan();

        assertFalse(has(PermissionsList.locationApps, "com.test.coarse"));
        assertTrue(has(PermissionsList.locationApps, "com.test.fine"));
        // Two SMS permissions still produce a single entry.
        assertEquals(1, count(PermissionsList.smsApps, "com.test.sms"));
        assertTrue(has(PermissionsList.callLogApps, "com.test.calllog"));
        assertTrue(has(PermissionsList.calendarApps, "com.test.calendar"));
        assertTrue(has(PermissionsList.microphoneApps, "com.test.mic"));
        // Only CALL_PHONE makes the phone category.
        assertFalse(has(PermissionsList.phoneApps, "com.test.phone"));
        assertTrue(has(PermissionsList.sensorApps, "com.test.things"));
        assertTrue(has(PermissionsList.sensorApps, "com.test.feature"));
        for (java.util.List<AppInfo> l : java.util.Arrays.asList(PermissionsList.storageApps,
                PermissionsList.contactsApps, PermissionsList.cameraApps, PermissionsList.sensorApps))
            assertFalse(has(l, "com.test.none"));
        assertEquals("\nandroid.permission.SEND_SMS\nandroid.permission.READ_SMS",
                PermissionsList.smsApps.get(indexOf(PermissionsList.smsApps, "com.test.sms")).permission);
    }

    @Test
    public void recreatedScreenCountsEachAppOnceWhateverItsLabel() {
        install("com.test.photo", "android.permission.CAMERA");
        PackageInfo styled = install("com.test.styled", "android.permission.CAMERA");
        styled.applicationInfo.nonLocalizedLabel = new android.text.SpannableString("Styled");
        TestSupport.install(styled);
        TestSupport.freshApp();
        org.robolectric.android.controller.ActivityController<PermissionsList> screen =
                Robolectric.buildActivity(PermissionsList.class).setup();
        // Rotated before the one-second scan: only the new screen's scan fills the lists.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Even with two screens built, the app appears once.
        assertEquals(1, count(PermissionsList.cameraApps, "com.test.photo"));
        assertEquals("2", screen.get().txtcam.getText().toString());
        // The stored name is the plain text of the spannable label.
        assertEquals("Styled", PermissionsList.cameraApps.get(indexOf(PermissionsList.cameraApps, "com.test.styled")).name);
    }

    static int count(java.util.List<AppInfo> list, String pkg) {
        int n = 0;
        for (AppInfo a : list) if (pkg.equals(a.packageName)) n++;
        return n;
    }

    static int indexOf(java.util.List<AppInfo> list, String pkg) {
        for (int i = 0; i < list.size(); i++) if (pkg.equals(list.get(i).packageName)) return i;
        // Returns -1 when the package is absent.
        return -1;
    }
}
