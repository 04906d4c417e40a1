package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * A user switch (background or foreground) sends a reload, which rebuilds the tunnel only when its
 * configuration changed.
 */
public class UserReceiver extends BroadcastReceiver {
    public UserReceiver(BlackHoleService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BlackHoleService.sendReload(intent.getAction(), context);
    }
}
