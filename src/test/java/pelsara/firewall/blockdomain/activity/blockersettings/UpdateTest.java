/*
 * Drives the update check behind MySettingsGeneral's update button through its three outcomes and
 * feeds version answers straight into UpdateResponseListener. With no stored answer, the check
 * sends a request and shows progress. A stored newer version is offered at once. A check within
 * three minutes only reports that the app is up to date. The settings preferences carry the state
 * between calls: update_last_check, update_version_codes and update_url.
 */
package pelsara.firewall.blockdomain.activity.blockersettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import unnamed.UpdateResponseListener;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private SharedPreferences prefs;
    private MySettingsGeneral settings;
    private View button;

    /**
     * Each test starts from a fresh app, its settings preferences and a newly built general
     * settings screen.
     */
    @Before
    public void setUp() {
        prefs = TestSupport.settings(TestSupport.freshApp());
        settings = Robolectric.buildActivity(MySettingsGeneral.class).setup().get();
        button = settings.findViewById(R.id.mButtonAppUpdate);
    }

    private String lastToast() {
        // Toasts use a custom view, so the text is read from its toastTitle field.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTitle)).getText().toString();
    }

    @Test
    public void checkWithoutStoredAnswerSendsRequestAndErrorBringsButtonBack() {
        // The click disables the button and shows progress until the request ends.
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.progress).getVisibility());
        // The request completes asynchronously; the button comes back enabled once it has failed.
        TestSupport.waitFor(button::isEnabled);
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.progress).getVisibility());
        assertEquals(settings.getString(R.string.error_occurred), lastToast());
        // A failed check stores no last-check time.
        assertEquals(0, prefs.getLong("update_last_check", 0));
    }

    @Test
    public void storedNewerVersionIsOfferedAtOnce() {
        // A stored version code of 1010 with a URL makes the click show the update dialog without
        // a request.
        prefs.edit().putString("update_version_codes", "1010").putString("update_url", "https://example.org/app.apk").commit();
        button.performClick();
        assertTrue(button.isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts an activity whose data is the stored URL.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://example.org/app.apk", view.getDataString());
    }

    @Test
    public void checkWithinThreeMinutesSaysUpToDate() {
        // The last check is set 60 s in the past, inside the three-minute window, so no request is
        // made.
        prefs.edit().putLong("update_last_check", System.currentTimeMillis() - 60_000).commit();
        button.performClick();
        assertTrue(button.isEnabled());
        assertEquals(settings.getString(R.string.up_to_date), lastToast());
    }

    @Test
    public void answerStoresNewerVersionOrSaysUpToDate() throws Exception {
        boolean[] ended = {false};
        // The second argument, 42, is stored as the last-check time. The callback runs when
        // handling ends. Code 1007 is the version shown on the main settings screen, so it counts
        // as current.
        new UpdateResponseListener(settings.appUpdater, 42L, true, v -> ended[0] = true)
                .onResponse(new JSONObject().put("version_code", 1007).put("url", "https://example.org/a.apk"));
        assertTrue(ended[0]);
        assertEquals(42L, prefs.getLong("update_last_check", 0));
        assertEquals(settings.getString(R.string.up_to_date), lastToast());
        // An up-to-date answer stores no URL.
        assertFalse(prefs.contains("update_url"));

        new UpdateResponseListener(settings.appUpdater, 43L, true, v -> { })
                .onResponse(new JSONObject().put("version_code", 1012).put("url", "https://example.org/b.apk"));
        assertEquals("1012", prefs.getString("update_version_codes", null));
        assertEquals("https://example.org/b.apk", prefs.getString("update_url", null));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
