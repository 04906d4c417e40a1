package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * Network changes (a network comes or goes, its DNS servers change) record the network type and
 * send a reload, which rebuilds the tunnel only when its configuration changed.
 */
public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public final BlackHoleService service;

    public NetworkCallbackImpl(BlackHoleService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        changed("Network available");
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        changed("Link properties changed");
    }

    @Override
    public void onLost(Network network) {
        changed("Network lost");
    }

    public void changed(String reason) {
        service.networkType = service.getNetworkType();
        BlackHoleService.sendReload(reason, service);
    }
}
