/*
 * Checks that installing a package gives it a rule, an app row and a notification whose two
 * actions each allow one network. The service is created before the added-package broadcast is
 * sent. The broadcast is handled asynchronously, hence the waits. The notification id is the uid
 * plus 13000, which is 23200 for uid 10200.
 */
package pelsara.firewall.blockdomain.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pelsara.firewall.blockdomain.TestSupport.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import unnamed.AppDao_Impl;
import unnamed.PinStorage;
import unnamed.RuleDao_Impl;

@RunWith(RobolectricTestRunner.class)
public class NewAppTest {
    @Test
    public void addedPackageGetsRuleAndNotificationWhoseActionsAllowIt() throws Exception {
        DeviceStatus app = TestSupport.freshApp();
        Robolectric.buildService(BlackHoleService.class).create();
        BlockDomainRepository repo = app.getDatabase();
        RuleDao_Impl rules = (RuleDao_Impl) repo.ruleDao;
        TestSupport.install("com.example.newapp", 10200, "New app", "android.permission.INTERNET");

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(10200 + 13000) != null);

        assertNotNull(rules.findByUid(10200));
        assertNotNull(((AppDao_Impl) repo.appDao).findByPackage("com.example.newapp"));
        // The repository's cached rule for the uid also holds the new package.
        assertEquals("com.example.newapp", repo.rulesByUid.get(10200).records.get(0).packageName);
        Notification notification = shadowOf(nm).getNotification(10200 + 13000);
        assertEquals(2, notification.actions.length);

        // Real-time on: the new app starts blocked; each action allows one network and reloads.
        new PinStorage(app).putBoolean("enabled", true);
        // Marks the service as running, so each action's change is followed by a reload command.
        TestSupport.serviceRunning(app);
        notification.actions[0].actionIntent.send();
        // The first action turns on Wi-Fi for the uid, and the second turns on mobile data.
        waitFor(() -> rules.findByUid(10200).wifiEnabled);
        assertEquals(BlackHoleService.Command.reload, TestSupport.nextCommand());

        notification.actions[1].actionIntent.send();
        waitFor(() -> rules.findByUid(10200).mobileEnabled);
        assertEquals(BlackHoleService.Command.reload, TestSupport.nextCommand());
        // Exactly one reload is sent per action.
        assertNull(TestSupport.nextCommand());
    }
}
