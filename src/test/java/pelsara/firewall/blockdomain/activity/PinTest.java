/*
 * Tests the PIN screen MyDataActivityAuthentication. auth_key 0 sets a PIN entered twice, 1
 * removes the stored PIN after it is matched, and 2 checks the PIN and then opens the screen named
 * by the "activity" extra. The PIN is stored under "Build" in the settings preferences. Red or
 * green dots give feedback right away, and the screen finishes or resets after a delay that the
 * tests pass by idling the main looper.
 */
package pelsara.firewall.blockdomain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.activity.blockersettings.CheckSettingsInApp;
import pelsara.firewall.blockdomain.activity.blockersettings.InternetSettingsProtection;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

    /**
     * Indexed by digit, so KEYS[d] is the button for d.
     */
    private static final int[] KEYS = {R.id.auth0, R.id.auth1, R.id.auth2, R.id.auth3, R.id.auth4,
            R.id.auth5, R.id.auth6, R.id.auth7, R.id.auth8, R.id.auth9};

    private final DeviceStatus app = TestSupport.freshApp();
    private final SharedPreferences prefs = TestSupport.settings(app);

    private static void type(MyDataActivityAuthentication auth, String pin) {
        // c - '0' turns '0'..'9' into 0..9, so the pin must contain digits only.
        for (char c : pin.toCharArray()) auth.findViewById(KEYS[c - '0']).performClick();
    }

    private static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static MyDataActivityAuthentication open(Intent intent) {
        return Robolectric.buildActivity(MyDataActivityAuthentication.class, intent).setup().get();
    }

    private MyDataActivityAuthentication open(int authKey) {
        return open(new Intent(app, MyDataActivityAuthentication.class).putExtra("auth_key", authKey));
    }

    @Test
    public void passcodeRowSetsPinAndSwitchRemovesIt() {
        ActivityController<InternetSettingsProtection> controller = Robolectric.buildActivity(InternetSettingsProtection.class).setup();
        InternetSettingsProtection settings = controller.get();
        assertFalse(settings.passcodeSwitch.isChecked());

        settings.findViewById(R.id.mPasscode).performClick();
        Intent set = shadowOf(settings).getNextStartedActivity();
        // Key 0 is the set flow, because no PIN is stored yet.
        assertEquals(0, set.getIntExtra("auth_key", -1));
        MyDataActivityAuthentication auth = open(set);
        type(auth, "1234");
        // The pause lets the screen switch to the repeat prompt before the second entry.
        waitMs(100);
        type(auth, "1234");
        // The PIN is stored as soon as the second entry matches, before the screen finishes at
        // about 400 ms.
        assertEquals("1234", prefs.getString("Build", null));
        waitMs(400);
        assertTrue(auth.isFinishing());
        // Pause and resume make the settings screen reread the stored PIN into the switch.
        controller.pause().resume();
        assertTrue(settings.passcodeSwitch.isChecked());

        settings.passcodeSwitch.performClick();
        // The switch stays on until removal is confirmed on the PIN screen.
        assertTrue(settings.passcodeSwitch.isChecked());
        Intent remove = shadowOf(settings).getNextStartedActivity();
        assertEquals(1, remove.getIntExtra("auth_key", -1));
        auth = open(remove);
        type(auth, "1234");
        assertNull(prefs.getString("Build", null));
        waitMs(400);
        assertTrue(auth.isFinishing());
        controller.pause().resume();
        assertFalse(settings.passcodeSwitch.isChecked());
    }

    @Test
    public void unequalEntriesStartOver() {
        MyDataActivityAuthentication auth = open(0);
        type(auth, "1234");
        waitMs(100);
        assertEquals(auth.getString(R.string.auth_pin_repeat), auth.titleText.getText().toString());
        type(auth, "5678");
        assertNull(prefs.getString("Build", null));
        // A mismatch shows the red dot and saves nothing.
        assertEquals(View.VISIBLE, auth.redDot1.getVisibility());
        // After 650 ms the first entry is cleared and the prompt goes back to the start.
        waitMs(650);
        assertNull(auth.firstPin);
        assertEquals(auth.getString(R.string.auth_pin_enter), auth.titleText.getText().toString());
        type(auth, "5678");
        waitMs(100);
        type(auth, "5678");
        assertEquals("5678", prefs.getString("Build", null));
        assertEquals(View.VISIBLE, auth.greenDot1.getVisibility());
    }

    @Test
    public void wrongPinIsRefusedForRemoval() {
        prefs.edit().putString("Build", "1234").commit();
        MyDataActivityAuthentication auth = open(1);
        type(auth, "9999");
        assertEquals("1234", prefs.getString("Build", null));
        assertEquals(View.VISIBLE, auth.redDot1.getVisibility());
        // While the failed entry is on show, a fifth digit is not accepted, so 9999 remains.
        type(auth, "1");
        assertEquals("9999", auth.pinInput.getText().toString());
        waitMs(400);
        // A wrong PIN clears the input but keeps the screen open for another try.
        assertFalse(auth.isFinishing());
        assertEquals("", auth.pinInput.getText().toString());
        type(auth, "1234");
        assertNull(prefs.getString("Build", null));
    }

    @Test
    public void checkOpensEachScreenOnlyAfterTheRightPin() {
        prefs.edit().putString("Build", "1234").commit();
        CheckSettingsInApp screen = Robolectric.buildActivity(CheckSettingsInApp.class).setup().get();
        Intent check = shadowOf(screen).getNextStartedActivity();
        // With a PIN stored, the screen redirects at once: key 2 checks the PIN, and code 3 names
        // the screen to open afterwards.
        assertEquals(2, check.getIntExtra("auth_key", -1));
        assertEquals(3, check.getIntExtra("activity", -1));
        assertTrue(screen.isFinishing());

        MyDataActivityAuthentication auth = open(check);
        type(auth, "0000");
        assertEquals(View.VISIBLE, auth.redDot1.getVisibility());
        waitMs(400);
        // A wrong PIN opens nothing.
        assertNull(shadowOf(auth).getNextStartedActivity());
        type(auth, "1234");
        assertEquals(View.VISIBLE, auth.greenDot1.getVisibility());
        waitMs(400);
        Intent opened = shadowOf(auth).getNextStartedActivity();
        assertEquals(CheckSettingsInApp.class.getName(), opened.getComponent().getClassName());
        // The reopened screen carries auth_key 0, so it does not redirect again.
        assertEquals(0, opened.getIntExtra("auth_key", -1));
        CheckSettingsInApp again = Robolectric.buildActivity(CheckSettingsInApp.class, opened).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());

        // The app rules go through the same check, with their own screen code.
        BlockAppsList apps = Robolectric.buildActivity(BlockAppsList.class).setup().get();
        check = shadowOf(apps).getNextStartedActivity();
        // The app rules screen asks for the same check with code 1.
        assertEquals(1, check.getIntExtra("activity", -1));
        auth = open(check);
        type(auth, "1234");
        waitMs(400);
        assertEquals(BlockAppsList.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // Waiting for the list load lets it finish inside this test.
        TestSupport.waitFor(() -> apps.findViewById(R.id.progress).getVisibility() == View.GONE);
    }
}
