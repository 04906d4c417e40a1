package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pelsara.firewall.blockdomain.service.ServiceTestSupport.waitFor;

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
import pelsara.firewall.blockdomain.service.BlackHoleService;
import pelsara.firewall.blockdomain.service.ServiceTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FilterSyncTest {
    DeviceStatus app;
    PinStorage prefs;

    @Before
    public void setUp() {
        app = ServiceTestSupport.freshApp();
        prefs = new PinStorage(app);
        CloudSync.requestQueue = null;
    }

    static List<Object> pendingTags() {
        List<Object> tags = new ArrayList<>();
        synchronized (CloudSync.requestQueue.pending) {
            for (Request r : CloudSync.requestQueue.pending) tags.add(r.tag);
        }
        return tags;
    }

    @Test
    public void autoUpdateBroadcastSyncsAndTheErrorListenerAnswers() {
        BlackHoleService service = Robolectric.buildService(BlackHoleService.class).create().get();
        service.localBroadcast.sendBroadcast(new Intent("com.protectstar.firewall.auto_update_filters"));
        waitFor(() -> !ShadowLog.getLogsForTag("FilterListsSync").isEmpty());
        assertTrue(pendingTags().isEmpty());
    }

    @Test
    public void responseMergesListsRecordsVersionAndAsksForToken() throws Exception {
        prefs.saveDomains("2", new HashSet<>(Arrays.asList("old.example", "keep.example")));
        prefs.saveDomains("7", new HashSet<>(Arrays.asList("gone.example")));
        prefs.putString("key_filterlists_version", "v1");
        JSONObject response = new JSONObject("{success:true, domains_count:3, version:'v2', message:'Invalid token',"
                + " removed_lists:['7'], lists:{'2':{domains:[' Ads.Example.com','both.example'],"
                + " removed_domains:['OLD.example','both.example'], name:{en:'Ads'}, last_updated:1}}}");

        new FilterListUpdater(app, prefs, 1234L, false, true, null, null).onResponse(response);
        long end = System.currentTimeMillis() + 20000;
        while (CloudSync.requestQueue == null || !pendingTags().contains("tag_get_token")) {
            assertTrue("no token request", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }

        assertEquals(new HashSet<>(Arrays.asList("keep.example", "ads.example.com")), prefs.getDomains("2"));
        assertFalse(prefs.preferences.contains("7"));
        assertEquals("v2", prefs.preferences.getString("key_filterlists_version", ""));
        assertEquals(1234L, prefs.preferences.getLong("key_last_entry_scan", 0));
        assertEquals(3, prefs.preferences.getInt("key_filterlists_amount", 0));
    }
}
