package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * The automatic filter-list update: asks the cloud for the lists with their domains.
 */
public class AutoUpdateReceiver extends BroadcastReceiver {
    public AutoUpdateReceiver(BlackHoleService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CloudSync.syncFilterLists(context, false, true, null);
    }
}
