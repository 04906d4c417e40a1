/*
 * Checks filter list syncing. A server response given to FilterListUpdater.onResponse or to a
 * FilterListUpdateTask merges domain sets per list id in PinStorage. It records the version, the
 * scan time and the domain count, and may queue a token request on CloudSync's shared request
 * queue. setUp clears that static queue so that requests from one test do not appear in the next.
 * The response test then starts SplashScreen on a new app so the scan loads the merged lists into
 * the repository.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pelsara.firewall.blockdomain.TestSupport.waitFor;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.activity.SplashScreen;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import pelsara.firewall.blockdomain.service.BlackHoleService;

@RunWith(RobolectricTestRunner.class)
public class FilterSyncTest {
    DeviceStatus app;
    PinStorage prefs;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        prefs = new PinStorage(app);
        CloudSync.requestQueue = null;
    }

    static List<Object> pendingTags() {
        List<Object> tags = new ArrayList<>();
        // Copies the tags while holding the pending collection's lock, since other threads may add
        // requests meanwhile.
        synchronized (CloudSync.requestQueue.pending) {
            for (Request r : CloudSync.requestQueue.pending) tags.add(r.tag);
        }
        return tags;
    }

    @Test
    public void autoUpdateBroadcastSyncsAndTheErrorListenerAnswers() {
        BlackHoleService service = Robolectric.buildService(BlackHoleService.class).create().get();
        // The auto-update broadcast starts a sync, and its log entry under FilterListsSync is what
        // the test waits for.
        service.localBroadcast.sendBroadcast(new Intent("com.protectstar.firewall.auto_update_filters"));
        waitFor(() -> !ShadowLog.getLogsForTag("FilterListsSync").isEmpty());
        // Afterwards no request remains pending.
        assertTrue(pendingTags().isEmpty());
    }

    @Test
    public void responseMergesListsRecordsVersionAndAsksForToken() throws Exception {
        prefs.saveDomains("2", new HashSet<>(Arrays.asList("old.example", "keep.example")));
        prefs.saveDomains("7", new HashSet<>(Arrays.asList("gone.example")));
        prefs.saveDomains("3", new HashSet<>(Arrays.asList("kept.example")));
        prefs.putString("key_filterlists_version", "v1");
        // List 7 has both a table row and stored domains; removed_lists drops its stored domains.
        app.getDatabase().filterListDao.insert(new FilterList("7", "Gone", "", 0L, false, false));
        JSONObject response = new JSONObject("{success:true, domains_count:3, version:'v2', message:'Invalid token',"
                + " removed_lists:['7'], lists:{'2':{domains:[' Ads.Example.com','both.example'],"
                + " removed_domains:['OLD.example','both.example'], name:{en:'Ads'}, last_updated:1},"
                + " '3':{domains:['c.example']}, '4':{domains:['track.example'], removed_domains:[], name:{en:'Trackers'}, last_updated:2}}}");

        // 1234 is the scan time that the response records under key_last_entry_scan.
        new FilterListUpdater(app, prefs, 1234L, false, true, null, null).onResponse(response);
        long end = System.currentTimeMillis() + 20000;
        // The message Invalid token leads to a token request, which may be queued before or after
        // the queue exists, so this polls for up to 20 seconds.
        while (CloudSync.requestQueue == null || !pendingTags().contains("tag_get_token")) {
            assertTrue("no token request", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }

        // Additions are trimmed and lower-cased, removals come after them; a list without removed_domains is skipped whole.
        assertEquals(new HashSet<>(Arrays.asList("keep.example", "ads.example.com")), prefs.getDomains("2"));
        assertEquals(new HashSet<>(Arrays.asList("kept.example")), prefs.getDomains("3"));
        assertFalse(prefs.preferences.contains("7"));
        assertEquals("v2", prefs.preferences.getString("key_filterlists_version", ""));
        assertEquals(1234L, prefs.preferences.getLong("key_last_entry_scan", 0));
        // The amount is domains_count from the response.
        assertEquals(3, prefs.preferences.getInt("key_filterlists_amount", 0));

        // The next start's scan finds the rows of the two complete lists, none for the removed one, and loads their domains.
        BlockDomainRepository repo = TestSupport.freshApp().getDatabase();
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> !repo.loadingDomains);
        // List 3, which came without a name, has no entry, and the removed list 7 has none either.
        // user_id is present beside lists 2 and 4.
        assertEquals(new HashSet<>(Arrays.asList("user_id", "2", "4")), repo.cachedEntries.keySet());
        FilterList ads = (FilterList) repo.cachedEntries.get("2");
        // The name is stored as the JSON text of the response's name object.
        assertEquals("{\"en\":\"Ads\"}", ads.name);
        assertEquals(1L, ads.lastUpdate);
        assertTrue(ads.enabled);
        assertEquals("2", repo.keyTypes.get("ads.example.com"));
        assertEquals("4", repo.keyTypes.get("track.example"));
    }

    @Test
    public void sameVersionKeepsScanTimeAndNoListsStopsEarly() throws Exception {
        FilterListUpdater owner = new FilterListUpdater(app, prefs, 5L, false, true, null, null);
        prefs.putString("key_filterlists_version", "v1");
        new FilterListUpdateTask(owner, new JSONObject("{success:true, version:'v1', message:'ok', lists:{}}")).doInBackground();
        // The version matches the stored one, so no scan time is recorded.
        assertEquals(0L, prefs.preferences.getLong("key_last_entry_scan", 0));

        FilterListUpdateTask task = new FilterListUpdateTask(owner, new JSONObject("{success:true, version:'v9', message:'Invalid token'}"));
        task.doInBackground();
        // Without a lists key the task stops early: invalidToken stays false despite the message,
        // and the stored version stays v1.
        assertFalse(task.invalidToken);
        assertEquals("v1", prefs.preferences.getString("key_filterlists_version", ""));
    }
}
