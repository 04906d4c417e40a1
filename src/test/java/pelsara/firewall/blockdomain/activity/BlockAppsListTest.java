/*
 * Robolectric tests of the app-rules screen BlockAppsList. Each test seeds installed packages and
 * rule entries, opens the activity and waits for its progress view to hide, then drives clicks,
 * search, the filter menu and back presses. The checks cover both the adapter's displayed list and
 * the rows written through RuleDao_Impl. Seeding has to come before the activity is built, because
 * the list is loaded during setup. The static helpers here are shared: BlockAppsRulesTest imports
 * names.
 */
package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelsara.firewall.blockdomain.TestSupport.install;
import static pelsara.firewall.blockdomain.TestSupport.waitFor;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import pelsara.firewall.blockdomain.service.BlackHoleService;
import unnamed.AppEntry;
import unnamed.KeyedRecord;
import unnamed.PinStorage;
import unnamed.RuleDao_Impl;

@RunWith(RobolectricTestRunner.class)
public class BlockAppsListTest {

    /**
     * Treats the recycler view's first child as the container of the laid-out rows, so position
     * counts on-screen rows in display order.
     */
    static View row(BlockAppsList a, int position) {
        return ((ViewGroup) a.recyclerView.getChildAt(0)).getChildAt(position);
    }

    /**
     * Keeps list order, so assertions on the result check the order as well as which apps are
     * present.
     */
    static List<String> names(List<AppEntry> apps) {
        List<String> names = new ArrayList<>();
        for (AppEntry e : apps) names.add(e.getName());
        return names;
    }

    /** Chat (Wi-Fi only), Maps (both), Mail (none) with internet access, and Notes (mobile only) without. */
    static RuleDao_Impl installChatMapsMailNotes(DeviceStatus app) {
        BlockDomainRepository repo = app.getDatabase();
        RuleDao_Impl rules = (RuleDao_Impl) repo.ruleDao;
        String[] names = {"Chat", "Maps", "Mail", "Notes"};
        boolean[][] networks = {{true, false}, {true, true}, {false, false}, {false, true}};
        // For index i the uid is 10201+i and the package is com.example.<lowercase name>. Only i <
        // 3 gets INTERNET, so Notes (uid 10204) falls outside the default category. networks[i]
        // holds {wifi, mobile}.
        for (int i = 0; i < names.length; i++) {
            String pkg = "com.example." + names[i].toLowerCase();
            install(pkg, 10201 + i, names[i], i < 3 ? new String[]{"android.permission.INTERNET"} : new String[0]);
            // Maps the uid back to its package, so uid-based package lookups on the screen resolve
            // to the installed app.
            shadowOf(app.getPackageManager()).setPackagesForUid(10201 + i, pkg);
            AppEntry e = new AppEntry(10201 + i, names[i], false, false, networks[i][0], networks[i][1]);
            e.records.add(new KeyedRecord(10201 + i, names[i], pkg, 0, 0));
            // The entry goes into both the repository's rulesByUid map and the DAO table, so the
            // screen and the stored rows start out equal.
            repo.rulesByUid.put(e.id, e);
            rules.insert(e);
        }
        return rules;
    }

    static BlockAppsList open() {
        // setup() runs create, start and resume. A progress view that is GONE marks the end of the
        // list load, and every caller relies on that before reading the adapter.
        BlockAppsList a = Robolectric.buildActivity(BlockAppsList.class).setup().get();
        waitFor(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void selectAllSavesTheAppsTheCategoryFilterHides() {
        DeviceStatus app = TestSupport.freshApp();
        RuleDao_Impl rules = installChatMapsMailNotes(app);
        BlockAppsList a = open();
        // Notes has no INTERNET permission, so the default filter hides it. The other three come
        // back sorted by name.
        assertEquals(Arrays.asList("Chat", "Mail", "Maps"), names(a.adapter.displayedApps));

        // Wi-Fi for all goes off, then on; the hidden Notes is in scope, and its row is saved in the same write.
        a.allWifiIcon.performClick();
        a.allWifiIcon.performClick();
        // Mail starts with Wi-Fi off, so its stored row turning on shows that the second click's
        // write has landed. The checks on Notes mean something only after that.
        waitFor(() -> rules.findByUid(10203).wifiEnabled);
        assertTrue(app.getDatabase().rulesByUid.get(10204).wifiEnabled);
        assertTrue(rules.findByUid(10204).wifiEnabled);
    }

    @Test
    public void filterItemOpensThePanelWhoseChoicesRebuildTheListAndStay() {
        installChatMapsMailNotes(TestSupport.freshApp());
        BlockAppsList a = open();
        shadowOf(a).clickMenuItem(R.id.action_filter);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, a.slidingPanel.getPanelState());
        assertTrue(((CheckBox) a.findViewById(R.id.show_internet)).isChecked());
        assertEquals(R.id.sort_name, ((RadioGroup) a.findViewById(R.id.sort_apps)).getCheckedRadioButtonId());

        a.findViewById(R.id.show_no_internet).performClick();
        a.findViewById(R.id.sort_network).performClick();
        a.onBackPressed();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, a.slidingPanel.getPanelState());
        // Both networks, mobile only, Wi-Fi only, none.
        List<String> byNetwork = Arrays.asList("Maps", "Notes", "Chat", "Mail");
        waitFor(() -> byNetwork.equals(names(a.adapter.displayedApps)));

        // A second activity reads the same stored filter choices, so the check box, the sort
        // button and the network order come back without any clicks.
        BlockAppsList again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.show_no_internet)).isChecked());
        assertEquals(R.id.sort_network, ((RadioGroup) again.findViewById(R.id.sort_apps)).getCheckedRadioButtonId());
        assertEquals(byNetwork, names(again.adapter.displayedApps));
    }

    @Test
    public void appRulesScreen() {
        DeviceStatus app = TestSupport.freshApp();
        BlockDomainRepository repo = app.getDatabase();
        RuleDao_Impl rules = (RuleDao_Impl) repo.ruleDao;
        // The names are seeded out of order, with "beta" in lower case. The expected Alpha, beta,
        // Gamma therefore shows that the name sort ignores case. The uids are Gamma 10101, Alpha
        // 10102, beta 10103.
        String[][] apps = {{"com.example.gamma", "Gamma"}, {"com.example.alpha", "Alpha"}, {"com.example.beta", "beta"}};
        for (int i = 0; i < apps.length; i++) {
            install(apps[i][0], 10101 + i, apps[i][1], "android.permission.INTERNET");
            AppEntry e = new AppEntry(10101 + i, apps[i][1], false, false, true, true);
            e.records.add(new KeyedRecord(10101 + i, apps[i][1], apps[i][0], 0, 0));
            repo.rulesByUid.put(e.id, e);
            rules.insert(e);
        }
        // Alpha's installer is the value the expanded row later shows as its source.
        app.getPackageManager().setInstallerPackageName("com.example.alpha", "com.android.vending");
        // The service runs with protection on, so a reload can be sent.
        TestSupport.serviceRunning(app);
        new PinStorage(app).putBoolean("enabled", true);

        ActivityController<BlockAppsList> controller = Robolectric.buildActivity(BlockAppsList.class).setup();
        BlockAppsList a = controller.get();
        waitFor(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Like open(), this waits for the progress view, but it keeps the controller so the
        // activity can be paused later.
        assertEquals(Arrays.asList("Alpha", "beta", "Gamma"), names(a.adapter.displayedApps));

        // Search narrows the rows and colours the match.
        a.searchView.setQuery("MM", false);
        waitFor(() -> a.adapter.displayedApps.size() == 1);
        Spanned title = (Spanned) ((TextView) row(a, 0).findViewById(R.id.title)).getText();
        assertEquals("Gamma", title.toString());
        // The coloured span begins where "mm" starts in "Gamma", index 2.
        assertEquals(2, title.getSpanStart(title.getSpans(0, 5, ForegroundColorSpan.class)[0]));
        a.searchView.setQuery("", false);
        waitFor(() -> a.adapter.displayedApps.size() == 3);

        // Per-app toggles of Alpha go to the Rule table.
        row(a, 0).findViewById(R.id.appsRoamingIcon).performClick();
        row(a, 0).findViewById(R.id.notify).performClick();
        row(a, 0).findViewById(R.id.wifi).performClick();
        row(a, 0).findViewById(R.id.mobile).performClick();
        // Alpha started with Wi-Fi and mobile on and roaming and notify off, so one click on each
        // toggle flips all four. The writes are polled because they do not land at once.
        waitFor(() -> {
            AppEntry r = rules.findByUid(10102);
            return r.roamingEnabled && r.notify && !r.wifiEnabled && !r.mobileEnabled;
        });

        // The row expands with version and source.
        row(a, 0).findViewById(R.id.header).performClick();
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.body).getVisibility());
        assertEquals("1.2 (45)", ((TextView) row(a, 0).findViewById(R.id.version)).getText().toString());
        assertEquals("com.android.vending", ((TextView) row(a, 0).findViewById(R.id.source)).getText().toString());

        // Select-all icons: Wi-Fi for all goes off (some app had it), then mobile.
        a.allWifiIcon.performClick();
        a.allMobileIcon.performClick();
        // Alpha's networks are already off, so the checks use Gamma (10101) and beta (10103), the
        // apps that still had them on.
        waitFor(() -> !rules.findByUid(10101).wifiEnabled && !rules.findByUid(10103).wifiEnabled
                && !rules.findByUid(10101).mobileEnabled && !rules.findByUid(10103).mobileEnabled);

        // Exclude Beta: saved under exclude_apps, and pausing sends one reload.
        row(a, 1).findViewById(R.id.exclude).performClick();
        assertEquals(Collections.singleton("10103"), new PinStorage(app).getStringSet("exclude_apps"));
        // Clearing the recorded services means nextCommand sees only what the pause sends.
        shadowOf(app).clearStartedServices();
        controller.pause();
        assertEquals(BlackHoleService.Command.reload, TestSupport.nextCommand());
        // After the reload is sent, the changed-exclusions flag is back to false.
        assertFalse(a.excludedAppsChanged);

        // Back with no interstitial shows the exit dialog.
        a.onBackPressed();
        assertNull(a.interstitialAd);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }
}
