package pelsara.firewall.blockdomain.service;

import android.content.pm.PackageManager;
import android.net.VpnService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The framework's VpnService.Builder parses addresses with an Android-only InetAddress method that
 * the JVM lacks; under this shadow the address and route strings are taken as given, and a left-out
 * app must be installed, as on a device.
 */
@Implements(VpnService.Builder.class)
public class ServiceVpnBuilderShadow {
    @RealObject
    VpnService.Builder real;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return real;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        return real;
    }
}
