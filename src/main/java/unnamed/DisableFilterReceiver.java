/*
 * Broadcast handler that asks the service to stop with a reason string, through BlackHoleService's
 * static helper, so it needs no service instance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * Turns the filter (the protection) off.
 */
public class DisableFilterReceiver extends BroadcastReceiver {
    public DisableFilterReceiver(BlackHoleService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BlackHoleService.sendStop("Filter disabled", context);
    }
}
