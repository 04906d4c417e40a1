/*
 * Tests the adapter's filter, sort and select-all rules directly, without an activity. app()
 * installs a package and builds its entry, and Filtering runs the filter synchronously on the test
 * thread. Values written through PinStorage between calls change the category and sort results, so
 * each assertion depends on the preferences set before it. Every test gets a fresh app, so
 * preferences start at their defaults.
 */
package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelsara.firewall.blockdomain.activity.BlockAppsListTest.names;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelsara.firewall.blockdomain.TestSupport;
import unnamed.AppEntry;
import unnamed.KeyedRecord;
import unnamed.PinStorage;

/** The rules the app-rules list rests on: category filter, sort modes, select-all scope. */
@RunWith(RobolectricTestRunner.class)
public class BlockAppsRulesTest {
    Context context;
    PinStorage prefs;

    @Before
    public void setUp() {
        context = TestSupport.freshApp();
        prefs = new PinStorage(context);
    }

    /**
     * The last argument becomes the KeyedRecord's final field, the value that sort mode 1 orders
     * by.
     */
    AppEntry app(int uid, String name, boolean system, boolean internet, boolean wifi, boolean mobile, long updated) {
        String pkg = "com.example." + name.toLowerCase();
        TestSupport.install(pkg, uid, name, internet ? new String[]{"android.permission.INTERNET"} : new String[0]);
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, pkg);
        AppEntry e = new AppEntry(uid, name, system, false, wifi, mobile);
        e.records.add(new KeyedRecord(uid, name, pkg, 0, updated));
        return e;
    }

    /** Runs the list's filter step on this thread. */
    static class Filtering extends AppFilter {
        Filtering(BlockAppsList.AppListAdapter adapter) {
            super(adapter);
        }

        /**
         * Calls performFiltering directly instead of filter(), so the result is available right
         * away on this thread.
         */
        ArrayList<AppEntry> run(String query) {
            return (ArrayList<AppEntry>) performFiltering(query).values;
        }
    }

    List<String> filter(List<AppEntry> apps, String query) {
        return names(new Filtering(new BlockAppsList.AppListAdapter(context, apps, null)).run(query));
    }

    @Test
    public void categoriesChooseSystemAndInternetApps() {
        List<AppEntry> apps = Arrays.asList(app(10101, "User", false, true, true, true, 0),
                app(10102, "Offline", false, false, true, true, 0), app(10103, "Sys", true, true, true, true, 0));
        // With the default preferences, only non-system apps that hold INTERNET are shown.
        assertEquals(Arrays.asList("User"), filter(apps, ""));
        prefs.putBoolean("show_system", true);
        prefs.putBoolean("show_no_internet", true);
        // Turning on system and no-internet apps shows all three, in name order.
        assertEquals(Arrays.asList("Offline", "Sys", "User"), filter(apps, ""));
        prefs.putBoolean("show_non_system", false);
        prefs.putBoolean("show_no_internet", false);
        // With non-system and no-internet apps off, only Sys is left.
        assertEquals(Arrays.asList("Sys"), filter(apps, ""));
        prefs.putBoolean("show_system", false);
        prefs.putBoolean("show_internet", false);
        // With all four category flags off, the result is the same as the default: User only.
        assertEquals(Arrays.asList("User"), filter(apps, ""));
    }

    @Test
    public void sortModesByNameByUpdateAndByNetwork() {
        List<AppEntry> apps = Arrays.asList(app(10101, "Delta", false, true, false, false, 300),
                app(10102, "bravo", false, true, true, false, 100), app(10103, "Alpha", false, true, false, true, 200),
                app(10104, "charlie", false, true, true, true, 400), app(10105, "Echo", false, true, true, true, 50));
        assertEquals(Arrays.asList("Alpha", "bravo", "charlie", "Delta", "Echo"), filter(apps, ""));
        prefs.preferences.edit().putInt("sort_apps_key", 1).apply();
        // Mode 1 sorts newest first: 400, 300, 200, 100, 50 gives charlie, Delta, Alpha, bravo,
        // Echo.
        assertEquals(Arrays.asList("charlie", "Delta", "Alpha", "bravo", "Echo"), filter(apps, ""));
        // Mode 2: both networks, mobile only, Wi-Fi only, none, then excluded apps.
        prefs.preferences.edit().putInt("sort_apps_key", 2).apply();
        // Excluding 10104 (charlie) moves it behind Delta even though it has both networks. That
        // leaves Echo as the only leading both-networks app.
        prefs.putList("exclude_apps", Arrays.asList("10104"));
        assertEquals(Arrays.asList("Echo", "Alpha", "bravo", "Delta", "charlie"), filter(apps, ""));
    }

    @Test
    public void selectAllActsOnSearchResultsOnlyWhileSearching() {
        List<AppEntry> apps = Arrays.asList(app(10101, "Maps", false, true, true, true, 0),
                app(10102, "Mail", false, true, true, true, 0), app(10103, "Notes", false, true, true, true, 0));
        BlockAppsList.AppListAdapter adapter = new BlockAppsList.AppListAdapter(context, apps, null);
        // The query "ma" matches Maps and Mail, so Notes is outside the displayed list.
        adapter.displayedApps = new Filtering(adapter).run("ma");
        // Type 1 is Wi-Fi. Only the displayed apps change, so Notes keeps Wi-Fi.
        adapter.setAllForType(1, false);
        assertFalse(apps.get(0).wifiEnabled);
        assertFalse(apps.get(1).wifiEnabled);
        assertTrue(apps.get(2).wifiEnabled);
        // anyEnabled looks only at displayed apps: Wi-Fi is off for both matches, while mobile is
        // still on.
        assertFalse(adapter.anyEnabled(1));
        assertTrue(adapter.anyEnabled(2));

        adapter.displayedApps = new Filtering(adapter).run("");
        // With the empty query Notes is displayed again, and its Wi-Fi makes anyEnabled(1) true.
        assertTrue(adapter.anyEnabled(1));
        adapter.setAllForType(2, false);
        for (AppEntry e : apps) assertFalse(e.mobileEnabled);
        assertFalse(adapter.anyEnabled(2));
    }
}
