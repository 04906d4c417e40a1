/*
 * Tests the rules ScannerService uses to sort installed apps into its static lists: warnList,
 * allList, spyList and whiteList. Apps are sorted by permission weights, a boot receiver, black
 * and white name lists, an ignore list and a system-app flag. Each scan runs the service
 * synchronously. The scan also stores list sizes in the PROGFREE preferences, and the list screen
 * reads the ignore list from there.
 */
package pelsara.firewall.blockdomain.antispyapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

@RunWith(RobolectricTestRunner.class)
public class AntiSpyRulesTest {
    static final String BOOT = "android.permission.RECEIVE_BOOT_COMPLETED";
    static final String READ_SMS = "android.permission.READ_SMS";
    static final String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    static final String AUDIO = "android.permission.RECORD_AUDIO";

    /**
     * startCommand runs the service's scan in the calling thread, so the static lists are filled
     * when this returns.
     */
    static void scan() {
        Robolectric.buildService(ScannerService.class).create().startCommand(0, 1);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() {
        // Every test starts from a fresh app with no installed test packages or stored lists.
        TestSupport.freshApp();
    }

    @Test
    public void weightsDecideTheWarningList() {
        AntiSpyTest.install("com.test.seven", BOOT, READ_SMS);              // 5 + 2
        AntiSpyTest.install("com.test.six", READ_SMS, RECEIVE_SMS, AUDIO);  // 2 + 2 + 2
        AntiSpyTest.install("com.test.booted", READ_SMS, RECEIVE_SMS, AUDIO);
        AntiSpyTest.install("com.test.coarse", "android.permission.ACCESS_COARSE_LOCATION"); // 0
        // A boot receiver counts as RECEIVE_BOOT_COMPLETED: 6 + 5.
        ResolveInfo receiver = new ResolveInfo();
        receiver.activityInfo = new ActivityInfo();
        receiver.activityInfo.packageName = "com.test.booted";
        receiver.activityInfo.name = "com.test.booted.Boot";
        // Registering this receiver makes a query for ACTION_BOOT_COMPLETED return
        // com.test.booted.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), receiver);
        scan();

        // Scores 7 and 11 are warned while 6 and 0 are not, so the warn threshold lies above 6 and
        // at most 7.
        assertTrue(ScannerService.warnList.contains("com.test.seven"));
        assertFalse(ScannerService.warnList.contains("com.test.six"));
        assertTrue(ScannerService.allList.contains("com.test.six"));
        assertTrue(ScannerService.warnList.contains("com.test.booted"));
        assertFalse(ScannerService.warnList.contains("com.test.coarse"));
        // No null entry may enter the all list.
        assertFalse(ScannerService.allList.contains(null));
        // Every scanned app is in the all list once.
        assertTrue(ScannerService.allList.containsAll(java.util.Arrays.asList("com.test.seven", "com.test.six", "com.test.booted", "com.test.coarse")));
        assertEquals(new java.util.HashSet<>(ScannerService.allList).size(), ScannerService.allList.size());
        // Each scan stores the list sizes under allApps and warnApps in PROGFREE.
        assertEquals(ScannerService.allList.size(), app().getSharedPreferences("PROGFREE", 0).getInt("allApps", -1));
        assertEquals(ScannerService.warnList.size(),
                app().getSharedPreferences("PROGFREE", 0).getInt("warnApps", -1));
    }

    @Test
    public void blackWhiteAndSystemApps() {
        AntiSpyTest.install("com.test.ignored", BOOT, READ_SMS);
        // The ignore list is comma-separated with a trailing comma.
        app().getSharedPreferences("PROGFREE", 0).edit().putString("ignoreList", "com.test.ignored,").commit();
        // The black list matches whole names, the white list prefixes.
        AntiSpyTest.install("com.example.spy", BOOT, READ_SMS);
        // It has no permissions and shares a prefix with the black-listed name, but whole-name
        // matching keeps it out of spyList.
        AntiSpyTest.install("com.example.spy.helper");
        AntiSpyTest.install("com.example.trusted.notes", BOOT, READ_SMS);
        PackageInfo stalker = AntiSpyTest.install("com.example.stalker");
        // Flagged as a system app and installed again, so the first scan skips it under the
        // default setting.
        stalker.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        TestSupport.install(stalker);
        scan();
        assertEquals(java.util.Arrays.asList("com.example.spy"), ScannerService.spyList);
        // A black-listed app goes to spyList only, not also to warnList.
        assertFalse(ScannerService.warnList.contains("com.example.spy"));
        assertTrue(ScannerService.whiteList.contains("com.example.trusted.notes"));
        // White-listed and ignored apps are not checked further.
        assertEquals(java.util.Collections.emptyList(), ScannerService.warnList);
        assertTrue(ScannerService.allList.contains("com.test.ignored"));
        assertEquals(new java.util.HashSet<>(ScannerService.allList).size(), ScannerService.allList.size());
        // spyApps in PROGFREE holds the spy list's size.
        assertEquals(1, app().getSharedPreferences("PROGFREE", 0).getInt("spyApps", -1));

        // System apps are checked once ignoreSystemApps is off.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("ignoreSystemApps", false).commit();
        scan();
        assertTrue(ScannerService.spyList.contains("com.example.stalker"));
    }

    @Test
    public void safeListShowsTheIgnoreList() throws Exception {
        app().getSharedPreferences("PROGFREE", 0).edit().putString("ignoreList", "com.test.a,com.test.b,").commit();
        // Seeded directly so the test can show that opening the safe list leaves allList
        // untouched.
        ScannerService.allList = new java.util.ArrayList(java.util.Arrays.asList("com.test.c"));
        // listType is a static that selects which list MyGetListActivity shows; the all list is
        // opened first.
        AntiSpyActivity.listType = "allApps";
        openList();
        AntiSpyActivity.listType = "ignoreApps";
        MyGetListActivity list = openList();
        assertEquals(java.util.Arrays.asList("com.test.c"), ScannerService.allList);
        assertEquals(app().getString(R.string.safeAppsLabel), ((TextView) list.findViewById(R.id.listLabel)).getText().toString());
        // Both ignore-list entries are shown in stored order, so com.test.b is second.
        assertEquals(2, list.getListAdapter().getCount());
        assertEquals("com.test.b", list.getListAdapter().getItem(1));
    }

    static MyGetListActivity openList() throws Exception {
        MyGetListActivity list = Robolectric.buildActivity(MyGetListActivity.class).setup().get();
        // The list loads on its own thread; the join waits for it, and idling the main looper
        // applies the posted results to the adapter.
        list.loadTask.join();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }
}
