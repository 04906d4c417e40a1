package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;

@RunWith(RobolectricTestRunner.class)
public class UserDomainsBlockerTest {

    @Test
    public void listsUserDomainsAndRemovesOne() {
        BlockDomainRepository repository = ((DeviceStatus) RuntimeEnvironment.getApplication()).getDatabase();
        for (String domain : new String[] {"ads.example.com", "track.example.org"}) {
            repository.userIds.add(domain);
            repository.keyTypes.put(domain, "user_id");
        }
        ActivityUserDomainsBlocker activity = Robolectric.buildActivity(ActivityUserDomainsBlocker.class).setup().get();
        ListView list = activity.findViewById(R.id.userDomainsList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ads.example.com", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        assertFalse(repository.userIds.contains("ads.example.com"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("track.example.org", list.getAdapter().getItem(0));
    }
}
