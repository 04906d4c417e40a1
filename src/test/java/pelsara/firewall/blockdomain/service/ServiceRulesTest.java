package pelsara.firewall.blockdomain.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.service.BlackHoleService.Command;
import pelsara.firewall.blockdomain.service.BlackHoleService.VpnBuilder;
import unnamed.PinStorage;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceVpnBuilderShadow.class)
public class ServiceRulesTest {
    DeviceStatus app;
    ServiceController<BlackHoleService> controller;
    BlackHoleService service;

    @Before
    public void setUp() {
        app = ServiceTestSupport.freshApp();
        ServiceTestSupport.install("com.example.x", 10123);
        controller = Robolectric.buildService(BlackHoleService.class);
        service = controller.create().get();
    }

    VpnBuilder builder(String... excluded) throws Exception {
        VpnBuilder b = service.new VpnBuilder();
        b.addRouteEntry("0.0.0.0", 0);
        b.addRouteEntry("2000::", 3);
        for (String p : excluded) b.excludeApplication(p);
        return b;
    }

    @Test
    public void vpnBuilderEqualsIgnoresOrderButNotContent() throws Exception {
        VpnBuilder a = builder(app.getPackageName(), "com.example.x");
        VpnBuilder b = service.new VpnBuilder();
        b.addRouteEntry("2000::", 3);
        b.addRouteEntry("0.0.0.0", 0);
        b.excludeApplication("com.example.x");
        b.excludeApplication(app.getPackageName());
        assertEquals(a, b);

        assertNotEquals(a, builder(app.getPackageName()));
        VpnBuilder metered = builder(app.getPackageName(), "com.example.x");
        metered.setMetered(true);
        assertNotEquals(a, metered);
        assertFalse(a.equals(null));

        // Without network information no two configurations are equal, so a reload rebuilds.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNotEquals(builder(), builder());
    }

    @Test
    public void commandMapAndStoppedServiceOnlyStops() {
        int[] map = BlackHoleService.ActionIndexMap.switchMap;
        assertEquals(Command.values().length, map.length);
        for (Command c : Command.values()) assertEquals(c.ordinal() + 1, map[c.ordinal()]);

        // With running false, start and reload are dropped while stop still runs.
        service.running = false;
        new PinStorage(app).putBoolean("enabled", true);
        controller.withIntent(ServiceTestSupport.command(Command.start)).startCommand(0, 1);
        shadowOf(service.commandLooper).idle();
        assertNull(service.currentBuilder);
        assertTrue(MainSettings.isProtectionEnabled(app));
        controller.withIntent(ServiceTestSupport.command(Command.stop)).startCommand(0, 2);
        shadowOf(service.commandLooper).idle();
        assertFalse(MainSettings.isProtectionEnabled(app));
    }
}
