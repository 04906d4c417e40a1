/*
 * Seeds two user-blocked domains into the repository and starts BlackHoleService with the run
 * command. The test then opens ActivityUserDomainsBlocker through the logs button of the service's
 * notification and removes a domain by tapping it. The repository's userIds and keyTypes are
 * shared by the service, the activity and the test's assertions.
 */
package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import pelsara.firewall.blockdomain.service.BlackHoleService;

@RunWith(RobolectricTestRunner.class)
public class UserDomainsBlockerTest {

    @Test
    public void widgetLogsButtonListsUserDomainsAndRemovesOne() {
        DeviceStatus app = TestSupport.freshApp();
        BlockDomainRepository repository = app.getDatabase();
        // Each domain goes into userIds and is tagged "user_id" in keyTypes.
        for (String domain : new String[] {"ads.example.com", "track.example.org"}) {
            repository.userIds.add(domain);
            repository.keyTypes.put(domain, "user_id");
        }
        BlackHoleService service = Robolectric.buildService(BlackHoleService.class,
                TestSupport.command(BlackHoleService.Command.run)).create().startCommand(0, 1).get();
        // The service handles commands on its own looper; idling it processes run before
        // notification 1 is read.
        shadowOf(service.commandLooper).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // apply() inflates the notification's RemoteViews into real views, so clicking widgetLogs
        // fires its pending intent.
        shadowOf(nm).getNotification(1).contentView.apply(app, new FrameLayout(app)).findViewById(R.id.widgetLogs).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityUserDomainsBlocker.class.getName(), open.getComponent().getClassName());

        ActivityUserDomainsBlocker activity = Robolectric.buildActivity(ActivityUserDomainsBlocker.class, open).setup().get();
        ListView list = activity.findViewById(R.id.userDomainsList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ads.example.com", list.getAdapter().getItem(0));

        // Tapping the first row deletes that domain from userIds, and the adapter drops to one
        // item.
        list.performItemClick(null, 0, 0);
        assertFalse(repository.userIds.contains("ads.example.com"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("track.example.org", list.getAdapter().getItem(0));
    }
}
