/*
 * Checks the app scan that fills the rule and app tables for installed packages and loads filter
 * domains into the repository. setUp installs three packages, two of which share uid 10102. It
 * also seeds rows for uid 12345, which has no package, in the rule, app, AppLog and
 * AppLogConnection tables. The tests run the scan in three ways: by starting SplashScreen, by
 * calling repo.loadDomains, or by running AppScanTask.doInBackground directly. They read the
 * results through the DAOs, the repository's maps and count, while count and exec query
 * DatabaseChooser.instance with raw SQL.
 */
package pelsara.firewall.blockdomain.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelsara.firewall.blockdomain.TestSupport.install;
import static pelsara.firewall.blockdomain.TestSupport.waitFor;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.activity.SplashScreen;
import unnamed.AppDao_Impl;
import unnamed.AppEntry;
import unnamed.KeyedRecord;
import unnamed.PinStorage;
import unnamed.RuleDao_Impl;
import unnamed.RoomSQLiteQuery;

@RunWith(RobolectricTestRunner.class)
public class AppScanTest {
    static final String INTERNET = "android.permission.INTERNET";
    DeviceStatus app;
    BlockDomainRepository repo;

    /** The first column of the first row of a query on the app's database. */
    static long count(String sql) {
        // No bind arguments are passed, so the SQL must be complete. The cursor is moved to the
        // first row without a check, so the query must return at least one row, which COUNT(*)
        // does.
        Cursor c = DatabaseChooser.instance.query(RoomSQLiteQuery.acquire(sql, 0));
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    /**
     * Runs one write statement and binds args in order to placeholders 1, 2 and so on. A String is
     * bound as text; anything else must be a Number and is bound as its long value, so exec(sql,
     * 12345) binds 12345 to the first ?.
     */
    static void exec(String sql, Object... args) {
        android.database.sqlite.SQLiteStatement s = DatabaseChooser.instance.compileStatement(sql).delegate;
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String) s.bindString(i + 1, (String) args[i]);
            else s.bindLong(i + 1, ((Number) args[i]).longValue());
        }
        s.executeUpdateDelete();
    }

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        install("com.example.alpha", 10101, "Alpha", INTERNET);
        install("com.example.beta", 10102, "Beta", INTERNET);
        install("com.example.beta.plugin", 10102, "Beta plugin", INTERNET);
        repo = app.getDatabase();
        // A uid whose package is gone, with its rows in every table the scan cleans.
        ((RuleDao_Impl) repo.ruleDao).insert(new AppEntry(12345, "Gone", false, false, true, true));
        ((AppDao_Impl) repo.appDao).upsert(new KeyedRecord(12345, "Gone", "com.example.gone", 0, 0));
        exec("INSERT INTO AppLog (uid, is_domain, enabled, network_type, time, connected_count) VALUES (?, 0, 1, 0, 0, 0)", 12345);
        exec("INSERT INTO AppLog (uid, is_domain, enabled, network_type, time, connected_count) VALUES (?, 0, 1, 0, 0, 0)", 10101);
        // One connection row is copied for each AppLog row, so both the gone uid's log and uid
        // 10101's log get one. After a scan that drops the gone uid, one connection row is left.
        exec("INSERT INTO AppLogConnection (appLogId, time, port, protocol, version) SELECT id, 0, 443, 6, 4 FROM AppLog");
    }

    @Test
    public void splashScreenScansAppsAndLoadsDomains() {
        exec("INSERT INTO FilterList (id, name, desc, last_update, enabled, notify) VALUES (?, ?, ?, 0, 1, 0)", "2", "Ads", "");
        PinStorage prefs = new PinStorage(app);
        prefs.saveDomains("2", new HashSet<>(Arrays.asList("ads.example.com", "track.example.com")));
        prefs.putList("user_id", Arrays.asList("mine.example.com"));
        prefs.putStringSet("whitelist_domains", new HashSet<>(Arrays.asList("ok.example.com")));

        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> !repo.loadingDomains);

        // Uids 0 and 1021 come from the scan itself, not from the installed packages. Uid 10102
        // appears once even though two packages share it.
        assertEquals(new HashSet<>(Arrays.asList(10101, 10102, 0, 1021)), repo.rulesByUid.keySet());
        // Both packages under uid 10102 are kept as separate records of one rule.
        assertEquals(2, repo.rulesByUid.get(10102).records.size());
        assertEquals("android.gps", repo.rulesByUid.get(1021).records.get(0).packageName);
        RuleDao_Impl rules = (RuleDao_Impl) repo.ruleDao;
        AppDao_Impl apps = (AppDao_Impl) repo.appDao;
        assertTrue(app.getDatabasePath("firewall_db").exists());
        for (int uid : new int[]{10101, 10102, 0, 1021}) assertNotNull(rules.findByUid(uid));
        for (String p : new String[]{"com.example.alpha", "com.example.beta", "com.example.beta.plugin", "android.root", "android.gps"})
            assertNotNull(p, apps.findByPackage(p));
        // The uid with no installed package has lost its rule.
        assertNull(rules.findByUid(12345));

        // keyTypes maps each domain to the key it was loaded from: a filter list id, or user_id
        // for the user's own list.
        assertEquals("2", repo.keyTypes.get("ads.example.com"));
        assertEquals("user_id", repo.keyTypes.get("mine.example.com"));
        assertTrue(repo.userIds.contains("mine.example.com"));
        assertTrue(repo.whitelistDomains.contains("ok.example.com"));
        // After loading, no callback is left set and the firstLaunch flag has been cleared.
        assertNull(repo.callback);
        assertFalse(prefs.preferences.getBoolean("firstLaunch", true));
    }

    @Test
    public void cancelledScanDeletesNoRows() {
        ((RuleDao_Impl) repo.ruleDao).insert(new AppEntry(10101, "Alpha", false, false, true, true));
        ((RuleDao_Impl) repo.ruleDao).insert(new AppEntry(10102, "Beta", false, false, true, true));
        // Cancelled once the first app is done, as a user leaving would.
        new AppScanTask(repo) {
            @Override
            public void publishProgress(Object progress) {
                // Sets cancelled at the first progress report; doInBackground runs here on the
                // test thread, so no executor is involved.
                cancelled = true;
            }
        }.doInBackground();
        // The rules of the installed uids and uid 10101's log survive the cancelled scan.
        assertNotNull(((RuleDao_Impl) repo.ruleDao).findByUid(10101));
        assertNotNull(((RuleDao_Impl) repo.ruleDao).findByUid(10102));
        assertEquals(1, count("SELECT COUNT(*) FROM AppLog WHERE uid = 10101"));
    }

    @Test
    public void scanDeletesRowsOfUninstalledUidsOnly() {
        // loadDomains does its work away from the test thread, hence the wait on loadingDomains.
        repo.loadDomains();
        waitFor(() -> !repo.loadingDomains);

        assertNull(((RuleDao_Impl) repo.ruleDao).findByUid(12345));
        assertNull(((AppDao_Impl) repo.appDao).findByPackage("com.example.gone"));
        // Uid 12345's log row is removed while uid 10101's stays. The connection row tied to the
        // removed log goes with it, leaving one.
        assertEquals(0, count("SELECT COUNT(*) FROM AppLog WHERE uid = 12345"));
        assertEquals(1, count("SELECT COUNT(*) FROM AppLog WHERE uid = 10101"));
        assertEquals(1, count("SELECT COUNT(*) FROM AppLogConnection"));
        assertNotNull(((RuleDao_Impl) repo.ruleDao).findByUid(10101));
    }
}
