/*
 * Tests the splash screen, navigation from the DrawerActivity hub, and the hub's protection
 * switch. Each test instance gets a fresh app and its settings preferences. VPN consent is staged
 * through ShadowVpnService, and the commands sent to BlackHoleService are read back with
 * TestSupport.nextCommand. Time-based steps move forward by idling the main looper.
 */
package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.activity.blockersettings.CheckSettingsInApp;
import pelsara.firewall.blockdomain.activity.blockersettings.InternetSettingsProtection;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.activity.blockersettings.MySettingsGeneral;
import pelsara.firewall.blockdomain.antispyapps.AntiSpyActivity;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.lockhelper.MainActivity;
import pelsara.firewall.blockdomain.service.BlackHoleService;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own fresh app and
     * preferences.
     */
    private final DeviceStatus app = TestSupport.freshApp();
    private final SharedPreferences prefs = TestSupport.settings(app);

    @Before
    public void setUp() {
        // A null prepare result means VPN consent is already held. Tests that do not set one
        // therefore get no consent request.
        ShadowVpnService.setPrepareResult(null);
    }

    @Test
    public void splashWritesSettingsStartsScanAndOpensHubAfterThreeSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertFalse(prefs.getBoolean("firstLaunch", true));
        assertTrue(prefs.getBoolean("policy", false));
        assertTrue(prefs.getBoolean("show_system", false));
        assertTrue(splash.getDatabase().callback instanceof SplashScreen.SplashListener);
        // The domain scan may already have finished, so either flag counts as started.
        assertTrue(splash.getDatabase().loadingDomains || splash.getDatabase().dataLoaded);
        ShadowActivity shadow = shadowOf(splash);
        // Nothing starts at 2900 ms. The next 200 ms pass the three-second mark, at which point
        // the hub opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(DrawerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The scan ends here, not in a later test.
        TestSupport.waitFor(() -> !splash.getDatabase().loadingDomains);

        // A restart keeps what the user chose since the first launch.
        prefs.edit().putBoolean("show_system", false).putBoolean("new_apps_internet", true).commit();
        TestSupport.freshApp();
        // The second splash must leave the two values written above unchanged, so the first-launch
        // defaults are not written again.
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertFalse(prefs.getBoolean("show_system", true));
        assertTrue(prefs.getBoolean("new_apps_internet", false));
        TestSupport.waitFor(() -> !again.getDatabase().loadingDomains);
    }

    @Test
    public void hubOpensEveryScreen() {
        DrawerActivity hub = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // rows and screens are parallel arrays: index i pairs a hub row with the activity it must
        // start, so both must hold nine entries.
        int[] rows = {R.id.hubApps, R.id.hubPermissions, R.id.hubUnknownApps, R.id.hubAntiSpy, R.id.hubSettings,
                R.id.hubGeneral, R.id.hubProtectionSettings, R.id.hubPremium, R.id.hubPassword};
        Class<?>[] screens = {BlockAppsList.class, PermissionsList.class, UnknownAppsList.class, AntiSpyActivity.class,
                MainSettings.class, MySettingsGeneral.class, InternetSettingsProtection.class, CheckSettingsInApp.class,
                MainActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void protectionSwitchAsksVpnConsentStoresItAndStartsService() {
        Intent consent = new Intent("android.net.vpn.PREPARE");
        ShadowVpnService.setPrepareResult(consent);
        DrawerActivity hub = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertFalse(hub.protectionSwitch.isChecked());

        // Refused: nothing starts and the switch goes back off.
        hub.protectionSwitch.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(hub).getNextStartedActivityForResult();
        // The consent intent is started for a result under REQUEST_VPN, so the answer comes back
        // to the hub.
        assertEquals(DrawerActivity.REQUEST_VPN, asked.requestCode);
        shadowOf(hub).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.getBoolean("vpn_accepted", true));
        assertFalse(hub.protectionSwitch.isChecked());
        // A null command means no command reached the service.
        assertNull(TestSupport.nextCommand());

        // Accepted: stored, and the service is told to start.
        hub.protectionSwitch.performClick();
        // Each click asks for consent again, because the staged prepare result is still non-null.
        asked = shadowOf(hub).getNextStartedActivityForResult();
        shadowOf(hub).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(prefs.getBoolean("vpn_accepted", false));
        assertEquals(BlackHoleService.Command.start, TestSupport.nextCommand());
    }

    @Test
    public void protectionSwitchOffStopsRunningService() {
        // With protection enabled and the service running, the switch starts checked, so the click
        // turns it off.
        prefs.edit().putBoolean("enabled", true).commit();
        TestSupport.serviceRunning(app);
        DrawerActivity hub = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertTrue(hub.protectionSwitch.isChecked());
        hub.protectionSwitch.performClick();
        assertEquals(BlackHoleService.Command.stop, TestSupport.nextCommand());
    }
}
