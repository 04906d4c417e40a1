/*
 * Stores false under the real_time setting of the service it was built with; it sends no reload,
 * so the change takes effect wherever that setting is next read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * Turns the new-app warnings (the real-time setting) off.
 */
public class DisableWarnReceiver extends BroadcastReceiver {
    public final BlackHoleService service;

    public DisableWarnReceiver(BlackHoleService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.settings.putBoolean("real_time", false);
    }
}
