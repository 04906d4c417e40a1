/*
 * Walks the anti-spy flow end to end. Home starts the scanner activity. The scanner starts
 * ScannerService and, once it finishes, returns to home. The service's results then drive the
 * counts and list screens that home opens. Helpers install packages with no installer, idle the
 * main looper and take the next started activity while checking its class. The service's static
 * lists are the state shared between the scan and the screens.
 */
package pelsara.firewall.blockdomain.antispyapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

@RunWith(RobolectricTestRunner.class)
public class AntiSpyTest {

    static PackageInfo install(String pkg, String... perms) {
        // Same uid scheme as elsewhere: 10000 plus the absolute hash remainder modulo 5000, with
        // no installer.
        return TestSupport.install(pkg, 10000 + Math.abs(pkg.hashCode() % 5000), null, perms);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity, Class<?> expected) {
        // Takes the next activity started from this one and checks its class before returning the
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void scansShowsCountsAndOpensLists() throws Exception {
        TestSupport.freshApp();
        install("com.example.spy", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.READ_SMS");
        install("com.test.watcher", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.READ_SMS");
        install("com.test.recorder", "android.permission.RECORD_AUDIO");

        AntiSpyActivity home = Robolectric.buildActivity(AntiSpyActivity.class).setup().get();
        // Before any scan has run, the last-scan label contains "never".
        assertTrue(((TextView) home.findViewById(R.id.antispyLastScan)).getText().toString().contains("never"));
        home.findViewById(R.id.antispyScan).performClick();

        AntispyScanner scanner = Robolectric.buildActivity(AntispyScanner.class, next(home, AntispyScanner.class)).setup().get();
        // The scan runs on its own thread; the join and idle let its UI updates land.
        scanner.scanTask.join();
        idle();
        assertEquals(View.VISIBLE, scanner.mainLayout.getVisibility());
        // The secondary progress bar's maximum is the number of installed apps.
        assertEquals(scanner.installedApps.size(), scanner.secondaryProgress.getMax());
        // The scanner starts ScannerService, but it is only created and run below from this
        // captured intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScannerService.class.getName(), service.getComponent().getClassName());
        // The scanner finishes itself when done, with progress at its maximum, and starts home
        // again.
        TestSupport.waitFor(scanner::isFinishing);
        assertEquals(scanner.secondaryProgress.getMax(), scanner.secondaryProgress.getProgress());
        next(scanner, AntiSpyActivity.class);

        Robolectric.buildService(ScannerService.class, service).create().startCommand(0, 1);
        assertTrue(ScannerService.spyList.contains("com.example.spy"));
        assertTrue(ScannerService.warnList.contains("com.test.watcher"));
        // RECORD_AUDIO alone does not put an app on the warn list.
        assertFalse(ScannerService.warnList.contains("com.test.recorder"));

        home = Robolectric.buildActivity(AntiSpyActivity.class).setup().get();
        // A new home screen reads the stored counts, so the spy button shows one app.
        assertEquals("Spy apps (1)", ((Button) home.findViewById(R.id.antispySpyList)).getText().toString());
        assertFalse(((TextView) home.findViewById(R.id.antispyLastScan)).getText().toString().contains("never"));

        home.findViewById(R.id.antispySpyList).performClick();
        MyGetListActivity spy = openList(home);
        assertEquals(home.getString(R.string.spyAppsLabel), ((TextView) spy.findViewById(R.id.listLabel)).getText().toString());
        assertEquals(1, spy.getListAdapter().getCount());
        assertEquals("com.example.spy", spy.getListAdapter().getItem(0));
        View row = spy.getListAdapter().getView(0, null, spy.getListView());
        // The row lists each permission's string resource, joined with ", " in install order.
        assertEquals(home.getString(R.string.RECEIVE_BOOT_COMPLETED) + ", " + home.getString(R.string.READ_SMS),
                ((TextView) row.findViewById(R.id.antispyAppPermissions)).getText().toString());

        home.findViewById(R.id.antispyWarnList).performClick();
        assertTrue(contains(openList(home), "com.test.watcher"));
        home.findViewById(R.id.antispyAllList).performClick();
        assertTrue(contains(openList(home), "com.test.recorder"));
        home.findViewById(R.id.antispySafeList).performClick();
        MyGetListActivity safe = openList(home);
        assertEquals(0, safe.getListAdapter().getCount());
        // An empty safe list shows the no-data animation.
        assertEquals(View.VISIBLE, safe.noDataAnimation.getVisibility());

        home.findViewById(R.id.antispySettings).performClick();
        Preferences prefs = Robolectric.buildActivity(Preferences.class, next(home, Preferences.class)).setup().get();
        assertNotNull(prefs.findPreference("ignoreSystemApps"));
        // Back finishes the preferences screen and starts home.
        prefs.onBackPressed();
        assertTrue(prefs.isFinishing());
        next(prefs, AntiSpyActivity.class);
    }

    static MyGetListActivity openList(AntiSpyActivity home) throws Exception {
        MyGetListActivity list = Robolectric.buildActivity(MyGetListActivity.class, next(home, MyGetListActivity.class)).setup().get();
        list.loadTask.join();
        idle();
        return list;
    }

    static boolean contains(MyGetListActivity list, String pkg) {
        // Linear search through the adapter's items.
        for (int i = 0; i < list.getListAdapter().getCount(); i++) if (pkg.equals(list.getListAdapter().getItem(i))) return true;
        return false;
    }
}
