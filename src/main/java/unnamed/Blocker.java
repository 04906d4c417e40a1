package unnamed;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * The blocking side of the service. The blocking itself happens in the device's packet engine; this
 * keeps the service it serves until the service shuts it down.
 */
public class Blocker {
    public BlackHoleService service;

    public Blocker(BlackHoleService service) {
        this.service = service;
    }

    public void shutdown() {
        service = null;
    }
}
