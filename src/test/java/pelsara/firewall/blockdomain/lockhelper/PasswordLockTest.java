/*
 * Drives the password buttons on MainActivity and the lock screen each one opens, checking the
 * stored password state and which activity follows. press clicks a button found by its label and
 * builds the LockscreenActivity from the intent that the click started. enter types a password and
 * presses OK, and opened reads what the lock screen started next. Entries that must come in pairs,
 * such as a new password and its repeat, are made on one lock screen instance.
 */
package pelsara.firewall.blockdomain.lockhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import p32929.easypasscodelock.Activities.LockscreenActivity;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.activity.DrawerActivity;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {

    private Context context;
    private MainActivity screen;

    @Before
    public void setUp() {
        context = TestSupport.freshApp();
        // classToGoAfter is static and outlives each test, so it is cleared before the screen sets
        // it again.
        LockscreenActivity.classToGoAfter = null;
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Presses the act_maina button with that label and opens the lock screen it started, if any. */
    private LockscreenActivity press(String label) {
        findButton(screen.findViewById(android.R.id.content), label).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // A click that starts nothing, as Check password does when no password is set, yields
        // null.
        if (intent == null) return null;
        assertEquals(LockscreenActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LockscreenActivity.class, intent).setup().get();
    }

    private static Button findButton(View view, String label) {
        // Searches depth-first from the content root. The first button whose text equals the label
        // wins, and null means none matched.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void enter(LockscreenActivity lock, String password) {
        lock.input.setText(password);
        lock.okButton.performClick();
    }

    private static String opened(LockscreenActivity lock) {
        Intent next = shadowOf(lock).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void buttonsSetCheckChangeAndDisableThePassword() {
        LockscreenActivity lock = press("Set password");
        // Pressing Set password makes the drawer the screen that follows a successful lock screen.
        assertEquals(DrawerActivity.class, LockscreenActivity.classToGoAfter);
        // Setting a password takes it twice.
        enter(lock, "abcd");
        enter(lock, "abcd");
        assertTrue(LockscreenActivity.isPasswordSet(context));
        assertEquals(DrawerActivity.class.getName(), opened(lock));
        assertTrue(lock.isFinishing());

        lock = press("Check password");
        enter(lock, "abcd");
        assertEquals(DrawerActivity.class.getName(), opened(lock));

        // Changing takes the old password, then the new one twice.
        lock = press("Change password");
        enter(lock, "abcd");
        enter(lock, "efgh");
        enter(lock, "efgh");
        assertEquals(DrawerActivity.class.getName(), opened(lock));

        lock = press("Disable password");
        enter(lock, "efgh");
        assertFalse(LockscreenActivity.isPasswordSet(context));
        assertEquals(DrawerActivity.class.getName(), opened(lock));
        // With no password stored, Check password starts no lock screen.
        assertNull(press("Check password"));
    }

    @Test
    public void wrongOrUnequalPasswordsAreRefused() {
        LockscreenActivity lock = press("Set password");
        enter(lock, "abcd");
        // Unequal entries leave no password stored; the same screen then accepts a fresh matching
        // pair.
        enter(lock, "abce");
        assertFalse(LockscreenActivity.isPasswordSet(context));
        enter(lock, "abcd");
        enter(lock, "abcd");
        assertTrue(LockscreenActivity.isPasswordSet(context));
        assertEquals(DrawerActivity.class.getName(), opened(lock));

        lock = press("Check password");
        enter(lock, "wxyz");
        // A wrong password starts nothing and leaves the lock screen open.
        assertNull(opened(lock));
        assertFalse(lock.isFinishing());

        lock = press("Change password");
        enter(lock, "wxyz");
        // On change, a wrong old password is reported in the lock screen's title.
        assertEquals("Wrong password, try again", lock.title.getText().toString());

        lock = press("Disable password");
        enter(lock, "wxyz");
        // A wrong password does not disable the stored one.
        assertTrue(LockscreenActivity.isPasswordSet(context));
    }
}
