/*
 * Handles device-idle broadcasts by asking the service to reload, but only once the device is out
 * of idle mode.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * Leaving doze (device idle) mode sends a reload.
 */
public class DozeReceiver extends BroadcastReceiver {
    public DozeReceiver(BlackHoleService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // While the device is still idle nothing is sent, so a reload follows only when idle mode
        // has been switched off.
        if (!pm.isDeviceIdleMode())
            BlackHoleService.sendReload("Idle mode changed", context);
    }
}
