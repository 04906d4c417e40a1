package unnamed;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * The tunnel worker. The packet engine that serves the tunnel is the device's and is not rebuilt,
 * so the worker ends at once: the service joins it before it closes or replaces the tunnel.
 */
public class TunnelRunnable implements Runnable {
    public TunnelRunnable(BlackHoleService service) {
    }

    @Override
    public void run() {
    }
}
