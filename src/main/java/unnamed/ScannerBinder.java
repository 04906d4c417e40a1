package unnamed;

import android.os.Binder;

import pelsara.firewall.blockdomain.antispyapps.ScannerService;

/**
 * What ScannerService.onBind hands to clients: the service itself.
 */
public class ScannerBinder extends Binder {
    public final ScannerService service;

    public ScannerBinder(ScannerService service) {
        this.service = service;
    }
}
