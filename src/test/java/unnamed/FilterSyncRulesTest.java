package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.service.ServiceTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FilterSyncRulesTest {
    DeviceStatus app = ServiceTestSupport.freshApp();
    PinStorage prefs = new PinStorage(app);
    FilterListUpdater owner = new FilterListUpdater(app, prefs, 5L, false, true, null, null);

    FilterListUpdateTask run(String json) throws Exception {
        FilterListUpdateTask task = new FilterListUpdateTask(owner, new JSONObject(json));
        task.doInBackground();
        return task;
    }

    @Test
    public void additionsAreNormalizedAndRemovalsComeAfterThem() throws Exception {
        prefs.saveDomains("3", new HashSet<>(Collections.singletonList("kept.example")));
        FilterListUpdateTask task = run("{success:true, version:'v1', message:'ok', lists:{"
                + "'2':{domains:['a.example',' B.Example '], removed_domains:['b.example'], name:{}, last_updated:1},"
                + "'3':{domains:['c.example']}}}");
        assertEquals(new HashSet<>(Arrays.asList("a.example")), prefs.getDomains("2"));
        // A list without removed_domains is skipped whole.
        assertEquals(new HashSet<>(Arrays.asList("kept.example")), prefs.getDomains("3"));
        assertFalse(task.invaldToken);
        assertEquals("v1", prefs.preferences.getString("key_filterlists_version", ""));
        assertEquals(5L, prefs.preferences.getLong("key_last_entry_scan", 0));
    }

    @Test
    public void sameVersionKeepsScanTimeAndNoListsStopsEarly() throws Exception {
        prefs.putString("key_filterlists_version", "v1");
        run("{success:true, version:'v1', message:'ok', lists:{}}");
        assertEquals(0L, prefs.preferences.getLong("key_last_entry_scan", 0));

        FilterListUpdateTask task = run("{success:true, version:'v9', message:'Invalid token'}");
        assertFalse(task.invaldToken);
        assertEquals("v1", prefs.preferences.getString("key_filterlists_version", ""));
    }
}
