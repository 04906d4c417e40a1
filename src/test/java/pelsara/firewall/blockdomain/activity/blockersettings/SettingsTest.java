/*
 * Opens each settings screen and checks that it shows stored values and writes back what the user
 * changes. The screens are main, general, real-time protection and subscription. The boot switch
 * also sets BootUpReceiver's enabled state. On the subscription screen, a billing connection made
 * with a plain Binder must end with the yearly price reading already owned and the monthly one
 * reading an error.
 */
package pelsara.firewall.blockdomain.activity.blockersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.receiver.BootUpReceiver;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh app and its own
     * settings preferences.
     */
    private final DeviceStatus app = TestSupport.freshApp();
    private final SharedPreferences prefs = TestSupport.settings(app);

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsScreensShowTheirStoredValues() {
        MainSettings main = Robolectric.buildActivity(MainSettings.class).setup().get();
        assertEquals("v1.4 (1007)", text(main, R.id.version));

        MySettingsGeneral general = Robolectric.buildActivity(MySettingsGeneral.class).setup().get();
        assertEquals("English", text(general, R.id.mLanguageName));
        general.findViewById(R.id.notifications).performClick();
        Intent notifications = shadowOf(general).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Committed before the screen is built, so the switch starts from false.
        prefs.edit().putBoolean("real_time", false).commit();
        InternetSettingsProtection protection = Robolectric.buildActivity(InternetSettingsProtection.class).setup().get();
        CompoundButton realTime = protection.findViewById(R.id.mSwitchRealTime);
        assertFalse(realTime.isChecked());
        // Flipping the switch stores real_time, so the screen opened again shows the new state.
        realTime.performClick();
        assertTrue(prefs.getBoolean("real_time", false));
        protection = Robolectric.buildActivity(InternetSettingsProtection.class).setup().get();
        assertTrue(((CompoundButton) protection.findViewById(R.id.mSwitchRealTime)).isChecked());
    }

    @Test
    public void bootSwitchStoresChoiceAndSetsReceiverState() {
        MySettingsGeneral general = Robolectric.buildActivity(MySettingsGeneral.class).setup().get();
        CompoundButton bootSwitch = general.findViewById(R.id.switchDeviceBoot);
        ComponentName receiver = new ComponentName(app, BootUpReceiver.class);
        PackageManager pm = app.getPackageManager();
        // With no device_boot stored, the switch starts checked.
        assertTrue(bootSwitch.isChecked());

        // Clicking the surrounding row toggles like the switch: it stores false and disables the
        // receiver.
        general.findViewById(R.id.deviceBoot).performClick();
        assertFalse(prefs.getBoolean("device_boot", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));

        // Clicking the switch itself flips both back: it stores true and enables the receiver.
        bootSwitch.performClick();
        assertTrue(prefs.getBoolean("device_boot", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
    }

    @Test
    public void subscriptionScreenShowsStoredPeriodAndLicenceAndBillingAnswersUnpaid() {
        // The subscription value holds literal quote characters, and with expire_date "0" the
        // duration shows as "never".
        prefs.edit().putString("subscription", "\"Year\"").putString("licence_key", "ABCD-1234")
                .putString("expire_date", "0").commit();
        CheckSettingsInApp screen = Robolectric.buildActivity(CheckSettingsInApp.class).setup().get();
        assertEquals(screen.getString(R.string.inApp_product_12month_title), text(screen, R.id.current_sub));
        assertEquals("ABCD-1234", text(screen, R.id.saved_license));
        assertEquals(screen.getString(R.string.never), text(screen, R.id.saved_duration));

        // The connection callback is called directly with a plain Binder in place of a real
        // billing service.
        screen.serviceConnection.onServiceConnected(new ComponentName("com.android.vending", "billing"), new Binder());
        String owned = screen.getString(R.string.already_owned);
        // Prices are set asynchronously, so waitFor polls until the yearly label reads already
        // owned.
        TestSupport.waitFor(() -> owned.equals(screen.mPriceY.getText().toString()));
        assertEquals(screen.getString(R.string.error_occurred), screen.mPriceM.getText().toString());
    }
}
