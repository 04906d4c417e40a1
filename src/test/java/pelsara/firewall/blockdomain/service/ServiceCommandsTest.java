/*
 * Drives BlackHoleService through its commands and checks the VPN configuration it builds, its
 * tunnel handling and its widget notification. send delivers a command intent and then idles the
 * service's commandLooper, where the commands are handled. The class runs under
 * ServiceVpnBuilderShadow, so an excluded package must be installed, which is why setUp installs
 * com.example.x. setUp also gives the active network a DNS server, so the built configuration
 * lists one.
 */
package pelsara.firewall.blockdomain.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelsara.firewall.blockdomain.TestSupport.command;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.TestSupport;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.service.BlackHoleService.Command;
import pelsara.firewall.blockdomain.service.BlackHoleService.VpnBuilder;
import unnamed.AppEntry;
import unnamed.KeyedRecord;
import unnamed.PinStorage;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceVpnBuilderShadow.class)
public class ServiceCommandsTest {
    DeviceStatus app;
    ServiceController<BlackHoleService> controller;
    BlackHoleService service;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.freshApp();
        // The active network gets a DNS server (a documentation address, never contacted).
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties lp = new LinkProperties();
        lp.addDnsServer(InetAddress.getByName("2001:db8::53"));
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
        TestSupport.install("com.example.x", 10123, "X", "android.permission.INTERNET");
        controller = Robolectric.buildService(BlackHoleService.class);
        service = controller.create().get();
    }

    void send(Command cmd) {
        controller.withIntent(command(cmd)).startCommand(0, 1);
        shadowOf(service.commandLooper).idle();
    }

    /** A tunnel descriptor whose close is only recorded (closing a real one needs java.io opened to Robolectric). */
    static class Tunnel extends ParcelFileDescriptor {
        boolean closed;

        Tunnel() throws java.io.IOException {
            // The pipe's read end backs the descriptor, and its write end goes unused.
            super(ParcelFileDescriptor.createPipe()[0]);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void startBuildsConfigurationAndReloadRebuildsOnlyOnChange() {
        PinStorage settings = new PinStorage(app);
        // exclude_apps stores uids as text. The rule for uid 10123 maps that uid to com.example.x,
        // which joins the app's own package in the exclusion list.
        settings.putList("exclude_apps", Collections.singletonList("10123"));
        AppEntry rule = new AppEntry(10123, "X", false, false, true, true);
        rule.records.add(new KeyedRecord(10123, "X", "com.example.x", 0, 0));
        // The rule is placed directly in the repository's cache.
        app.getDatabase().rulesByUid.put(10123, rule);
        settings.putBoolean("enabled", true);

        send(Command.start);

        VpnBuilder b = service.currentBuilder;
        assertNotNull(b);
        // One IPv4 and one IPv6 address, each a single host. The routes cover all of IPv4 and the
        // 2000::/3 global unicast range of IPv6.
        assertEquals(Arrays.asList("10.1.10.1/32", "fd00:1:fd00:1:fd00:1:fd00:1/128"), b.listAddress);
        assertEquals(Arrays.asList("0.0.0.0/0", "2000::/3"), b.listRoute);
        assertFalse(b.listDns.isEmpty());
        assertEquals(new HashSet<>(Arrays.asList(app.getPackageName(), "com.example.x")), new HashSet<>(b.listExclude));
        assertNull(service.tunnel);
        // No tunnel here: protection is marked off and the user is told.
        assertFalse(MainSettings.isProtectionEnabled(app));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().stream().anyMatch(n ->
                app.getString(R.string.msg_start_failed).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));

        send(Command.reload);
        // A reload with unchanged settings keeps the same builder object. Only a configuration
        // that differs replaces it, here one without com.example.x.
        assertSame(b, service.currentBuilder);
        settings.putList("exclude_apps", Collections.emptyList());
        send(Command.reload);
        assertNotSame(b, service.currentBuilder);
        assertEquals(Collections.singletonList(app.getPackageName()), service.currentBuilder.listExclude);
    }

    @Test
    public void stopAndKillCloseAndClear() throws Exception {
        PinStorage settings = new PinStorage(app);
        // Both commands close the tunnel, clear the field and turn enabled off; only kill also
        // stops the service itself.
        for (Command cmd : new Command[]{Command.stop, Command.kill}) {
            Tunnel tunnel = new Tunnel();
            service.tunnel = tunnel;
            settings.putBoolean("enabled", true);
            send(cmd);
            assertNull(service.tunnel);
            assertTrue(tunnel.closed);
            assertFalse(settings.preferences.getBoolean("enabled", true));
            assertEquals(cmd == Command.kill, shadowOf(service).isStoppedBySelf());
        }
        // Destroying the service closes an open tunnel.
        Tunnel tunnel = new Tunnel();
        service.tunnel = tunnel;
        controller.destroy();
        assertTrue(tunnel.closed);
        assertNull(service.tunnel);
    }

    @Test
    public void runShowsWidgetWhoseToggleStartsOrStopsProtection() {
        send(Command.run);
        // This start uses startId 2 and carries no command extra.
        controller.withIntent(new android.content.Intent(app, BlackHoleService.class)).startCommand(0, 2);
        // Neither run nor an intent without a command keeps the wake lock.
        assertFalse(BlackHoleService.acquireWakeLock(app).isHeld());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification widget = shadowOf(nm).getNotification(1);
        // The widget is an ongoing notification with id 1.
        assertTrue((widget.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.layout.layout_widget_light, widget.contentView.getLayoutId());
        // Inflates the widget's remote view and clicks the protection toggle; with protection off,
        // this sends start.
        widget.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.widgetProtection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Command.start, TestSupport.nextCommand());

        new PinStorage(app).putBoolean("enabled", true);
        TestSupport.serviceRunning(app);
        // With protection on and the service marked running, the same toggle action sends stop
        // instead.
        app.sendBroadcast(new android.content.Intent("com.protectstar.firewall.toggle_protection").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Command.stop, TestSupport.nextCommand());
    }

    /**
     * Adds the same two routes the service uses. Excluded packages pass through the shadow, so
     * each must be installed.
     */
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
        // The same routes and exclusions, added in another order, compare equal.
        assertEquals(a, b);

        assertNotEquals(a, builder(app.getPackageName()));
        VpnBuilder metered = builder(app.getPackageName(), "com.example.x");
        metered.setMetered(true);
        assertNotEquals(a, metered);
        assertFalse(a.equals(null));

        // Without network information no two configurations are equal, so a reload rebuilds.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Two builders with identical content compare unequal once the active network info is
        // null.
        assertNotEquals(builder(), builder());
    }

    @Test
    public void commandMapAndStoppedServiceOnlyStops() {
        int[] map = BlackHoleService.ActionIndexMap.switchMap;
        assertEquals(Command.values().length, map.length);
        // Entry i holds i + 1, so no command maps to zero.
        for (Command c : Command.values()) assertEquals(c.ordinal() + 1, map[c.ordinal()]);

        // With running false, start and reload are dropped while stop still runs.
        service.running = false;
        new PinStorage(app).putBoolean("enabled", true);
        send(Command.start);
        assertNull(service.currentBuilder);
        // The dropped start left the enabled flag untouched.
        assertTrue(MainSettings.isProtectionEnabled(app));
        send(Command.stop);
        assertFalse(MainSettings.isProtectionEnabled(app));
    }
}
