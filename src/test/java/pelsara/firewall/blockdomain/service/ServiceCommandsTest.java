package pelsara.firewall.blockdomain.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelsara.firewall.blockdomain.service.ServiceTestSupport.command;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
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
    public void setUp() {
        app = ServiceTestSupport.freshApp();
        ServiceTestSupport.networkWithDns(app);
        controller = Robolectric.buildService(BlackHoleService.class);
        service = controller.create().get();
    }

    void send(BlackHoleService.Command cmd) {
        controller.withIntent(command(cmd)).startCommand(0, 1);
        shadowOf(service.commandLooper).idle();
    }

    /** A tunnel descriptor whose close is only recorded (closing a real one needs java.io opened to Robolectric). */
    static class Tunnel extends ParcelFileDescriptor {
        boolean closed;

        Tunnel() throws java.io.IOException {
            super(ParcelFileDescriptor.createPipe()[0]);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void runShowsWidget() {
        send(BlackHoleService.Command.run);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification widget = shadowOf(nm).getNotification(1);
        assertNotNull(widget);
        assertTrue((widget.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.layout.layout_widget_light, widget.contentView.getLayoutId());
    }

    @Test
    public void startBuildsConfigurationAndReportsFailedStart() {
        new PinStorage(app).putList("exclude_apps", Collections.singletonList("10123"));
        ServiceTestSupport.install("com.example.x", 10123);
        AppEntry rule = new AppEntry(10123, "X", false, false, true, true);
        rule.records.add(new KeyedRecord(10123, "X", "com.example.x", 0, 0));
        app.getDatabase().sessionsById.put(10123, rule);

        send(BlackHoleService.Command.start);

        BlackHoleService.VpnBuilder b = service.currentBuilder;
        assertNotNull(b);
        assertEquals(Arrays.asList("10.1.10.1/32", "fd00:1:fd00:1:fd00:1:fd00:1/128"), b.listAddress);
        assertEquals(Arrays.asList("0.0.0.0/0", "2000::/3"), b.listRoute);
        assertFalse(b.listDns.isEmpty());
        assertEquals(new HashSet<>(Arrays.asList(app.getPackageName(), "com.example.x")), new HashSet<>(b.listExclude));
        assertNull(service.tunnel);
        assertFalse(MainSettings.isProtectionEnabled(app));
    }

    @Test
    public void reloadRebuildsOnlyOnChange() {
        send(BlackHoleService.Command.start);
        BlackHoleService.VpnBuilder first = service.currentBuilder;
        send(BlackHoleService.Command.reload);
        assertSame(first, service.currentBuilder);

        new PinStorage(app).putString("vpn4", "10.2.10.1");
        send(BlackHoleService.Command.reload);
        assertNotSame(first, service.currentBuilder);
        assertTrue(service.currentBuilder.listAddress.contains("10.2.10.1/32"));
    }

    @Test
    public void stopAndKillCloseAndClear() throws Exception {
        PinStorage settings = new PinStorage(app);
        Tunnel tunnel = new Tunnel();
        service.tunnel = tunnel;
        settings.putBoolean("enabled", true);
        send(BlackHoleService.Command.stop);
        assertNull(service.tunnel);
        assertTrue(tunnel.closed);
        assertFalse(settings.preferences.getBoolean("enabled", true));

        tunnel = new Tunnel();
        service.tunnel = tunnel;
        settings.putBoolean("enabled", true);
        send(BlackHoleService.Command.kill);
        assertNull(service.tunnel);
        assertTrue(tunnel.closed);
        assertFalse(settings.preferences.getBoolean("enabled", true));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void widgetToggleStartsOrStopsProtection() {
        send(BlackHoleService.Command.run);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification widget = shadowOf(nm).getNotification(1);
        FrameLayout parent = new FrameLayout(app);
        widget.contentView.apply(app, parent).findViewById(R.id.widgetProtection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BlackHoleService.Command.start, ServiceTestSupport.nextCommand());

        new PinStorage(app).putBoolean("enabled", true);
        ServiceTestSupport.serviceRunning(app);
        app.sendBroadcast(new android.content.Intent("com.protectstar.firewall.toggle_protection").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BlackHoleService.Command.stop, ServiceTestSupport.nextCommand());
    }
}
