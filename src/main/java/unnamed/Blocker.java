package unnamed;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * The blocking side of the service. The blocking itself happens in the device's packet engine, so
 * there is nothing here to keep or to shut down.
 */
public class Blocker {
    public Blocker(BlackHoleService service) {
    }

    public void shutdown() {
    }
}
