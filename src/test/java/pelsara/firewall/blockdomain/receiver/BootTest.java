/*
 * Checks when the boot receiver starts the protection service. boot calls the receiver directly
 * and advances the main looper five seconds so that delayed work runs. nextCommand then reads the
 * service commands that were sent, one per call. JUnit builds a new instance for each test, so
 * each test gets a fresh app and preferences.
 */
package pelsara.firewall.blockdomain.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pelsara.firewall.blockdomain.TestSupport.nextCommand;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.service.BlackHoleService.Command;
import unnamed.PinStorage;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    DeviceStatus app = TestSupport.freshApp();
    PinStorage prefs = new PinStorage(app);

    void boot(String action) {
        new BootUpReceiver().onReceive(app, new Intent(action));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void bootStartsServiceWhenAcceptedAndEnabled() {
        prefs.putBoolean("vpn_accepted", true);
        prefs.putBoolean("device_boot", true);
        prefs.putBoolean("enabled", true);
        // The system's broadcast reaches the receiver that the manifest declares.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Only the main-looper work that is already due runs here, not the delayed part.
        shadowOf(Looper.getMainLooper()).idle();
        // The first command is run, and protection is still off at that point; start follows only
        // after the five seconds pass.
        assertEquals(Command.run, nextCommand());
        assertFalse(MainSettings.isProtectionEnabled(app));
        assertNull(nextCommand());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Command.start, nextCommand());
    }

    @Test
    public void bootDoesNothingOtherwise() {
        // vpn_accepted is unset here, so device_boot alone starts nothing.
        prefs.putBoolean("device_boot", true);
        boot(Intent.ACTION_BOOT_COMPLETED);
        assertNull(nextCommand());

        prefs.putBoolean("vpn_accepted", true);
        prefs.putBoolean("device_boot", false);
        boot(Intent.ACTION_BOOT_COMPLETED);
        assertNull(nextCommand());

        prefs.putBoolean("device_boot", true);
        // The locked-boot action is ignored even with both flags set.
        boot(Intent.ACTION_LOCKED_BOOT_COMPLETED);
        assertNull(nextCommand());
    }
}
