/*
 * Runs the device-wide packet filter as a foreground VPN service. Static helpers send intents that
 * carry a Command and a reason; onStartCommand queues each command on a dedicated handler thread,
 * and CommandHandler opens, swaps or closes the tunnel descriptor. buildConfig returns a
 * VpnBuilder that records every address, route, DNS server and excluded package, so reload can
 * compare the wanted setup with the live one and rebuild the tunnel only when they differ. One
 * static reference-counted wake lock is held for each incoming command until that command
 * finishes. The ongoing notification, built from its own RemoteViews layout, serves as the control
 * panel.
 */
package pelsara.firewall.blockdomain.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.activity.ActivityUserDomainsBlocker;
import pelsara.firewall.blockdomain.activity.BlockAppsList;
import pelsara.firewall.blockdomain.activity.DrawerActivity;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AppEntry;
import unnamed.AutoUpdateReceiver;
import unnamed.Blocker;
import unnamed.ColorCompat;
import unnamed.DisableFilterReceiver;
import unnamed.DisableWarnReceiver;
import unnamed.DozeReceiver;
import unnamed.EnableMobileReceiver;
import unnamed.EnableWifiReceiver;
import unnamed.HousekeepingReceiver;
import unnamed.KeyedRecord;
import unnamed.LocalBroadcast;
import unnamed.LogConfig;
import unnamed.Monitor;
import unnamed.NetworkCallbackImpl;
import unnamed.NotificationHelper;
import unnamed.NotificationCompat;
import unnamed.NotificationSender;
import unnamed.PackageReceiver;
import unnamed.PinStorage;
import unnamed.ServiceHelper;
import unnamed.ToggleReceiver;
import unnamed.TunnelRunnable;
import unnamed.UserReceiver;

public class BlackHoleService extends VpnService {
    public Monitor monitor;
    /**
     * Shared by every instance and created lazily by acquireWakeLock. onDestroy drains all its
     * holds and clears it, so the next service instance starts with a fresh lock.
     */
    public static volatile PowerManager.WakeLock wakeLock;

    /**
     * Set in onCreate. onStartCommand assumes commandHandler exists, which holds because onCreate
     * always runs before the first onStartCommand.
     */
    public volatile Looper commandLooper;
    public volatile CommandHandler commandHandler;
    public static final Object lock = new Object();
    public BroadcastReceiver packageReceiver, housekeepingReceiver, userReceiver, toggleReceiver;
    public BroadcastReceiver disableWarnReceiver, disableFilterReceiver, enableWifiReceiver, enableMobileReceiver;
    public BroadcastReceiver dozeReceiver;
    public ConnectivityManager.NetworkCallback networkCallback;
    public PhoneStateListener phoneStateListener = null;
    /**
     * Connection kind from getNetworkType, read once in onCreate: 0 Wi-Fi, 1 mobile, 2 roaming, -1
     * none.
     */
    public int networkType = -1;
    public PinStorage settings;

    /**
     * Checked in handleMessage. While it is false, start and reload are ignored, but stop and kill
     * still run.
     */
    public boolean running = true;
    public boolean started = false;
    /**
     * Packet worker created by startThread. waitForThread joins it and sets the field back to
     * null.
     */
    public Thread thread = null;
    /**
     * Live VPN descriptor, null while protection is down. start, reload and stop replace it or
     * clear it.
     */
    public ParcelFileDescriptor tunnel = null;
    public NotificationManager notificationManager;
    public ConnectivityManager connectivityManager;
    public LocalBroadcast localBroadcast;
    /**
     * Configuration the live tunnel was built from. reload compares a freshly built VpnBuilder
     * against it to decide whether the tunnel must be rebuilt.
     */
    public VpnBuilder currentBuilder = null;

    public BroadcastReceiver autoUpdateReceiver;
    public Blocker blocker;

    /**
     * Returned by onBind for every bind intent. LocalBinder declares no methods of its own.
     */
    public final IBinder binder = new LocalBinder();

    public BlackHoleService() {
        new ReentrantReadWriteLock(true);
    }

    public class LocalBinder extends Binder {
    }

    /**
     * Builds the wanted tunnel configuration from settings and the current network. Every address,
     * route and DNS entry goes through the recording methods of VpnBuilder, so the result can
     * later be compared with equals. Called on the command thread by start and reload.
     */
    public static VpnBuilder buildConfig(BlackHoleService service) throws PackageManager.NameNotFoundException {
        VpnBuilder builder = service.new VpnBuilder();
        builder.setSession(service.getString(R.string.app_name));

        // The metered state is copied from the active network only on Android 10 and later. On
        // older releases metered stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager cm = (ConnectivityManager) service.getSystemService(CONNECTIVITY_SERVICE);
            builder.setMetered(cm != null && cm.isActiveNetworkMetered());
        }

        builder.addTrackedAddress(service.settings.preferences.getString("vpn4", "10.1.10.1"), 32);
        builder.addRouteEntry("0.0.0.0", 0);

        // IPv6 is set up the same way, with a /128 tunnel address from vpn6 and a 2000::/3 route.
        // That route covers the global unicast range but leaves link-local and unique-local
        // addresses outside the tunnel.
        builder.addTrackedAddress(service.settings.preferences.getString("vpn6", "fd00:1:fd00:1:fd00:1:fd00:1"), 128);
        builder.addRouteEntry("2000::", 3);

        // Resolvers of the active network are read from LinkProperties on Android 8 and later. The
        // scope suffix is cut off, so "fe80::1%wlan0" becomes "fe80::1".
        List<String> listDns = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Network active = cm.getActiveNetwork();
                if (active != null) {
                    LinkProperties linkProperties = cm.getLinkProperties(active);
                    if (linkProperties != null)
                        for (InetAddress dns : linkProperties.getDnsServers()) {
                            String dns_host = dns.getHostAddress();
                            dns_host = dns_host.split("%")[0];
                            listDns.add(dns_host);
                        }
                }
            }
        }

        // Use DNS servers of IPv4 connectivity
        if (listDns.isEmpty()) {
            // Only reached when no resolver was found above, for example on releases before
            // Android 8. Each property can be null and is then skipped.
            String dns1 = Utility.native_getprop("net.dns1");
            if (dns1 != null) {
                // Remove interface name
                dns1 = dns1.split("%")[0];
                listDns.add(dns1);
            }

            String dns2 = Utility.native_getprop("net.dns2");
            if (dns2 != null) {
                // Remove interface name
                dns2 = dns2.split("%")[0];
                listDns.add(dns2);
            }
        }

        // Loopback and wildcard addresses are dropped. A string that fails to parse is logged and
        // skipped, so one bad entry never loses the others.
        List<InetAddress> listDnsAddress = new ArrayList<>();
        for (String address : listDns)
            try {
                InetAddress ip = InetAddress.getByName(address);
                if (!ip.isLoopbackAddress() && !ip.isAnyLocalAddress())
                    listDnsAddress.add(ip);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

        // Fallback to Google public DNS servers
        if (listDnsAddress.isEmpty())
            try {
                // These four fixed public resolvers, two IPv4 and two IPv6, are used only when
                // every earlier source yielded nothing usable.
                listDnsAddress.add(InetAddress.getByName("8.8.8.8"));
                listDnsAddress.add(InetAddress.getByName("8.8.4.4"));
                listDnsAddress.add(InetAddress.getByName("2001:4860:4860::8888"));
                listDnsAddress.add(InetAddress.getByName("2001:4860:4860::8844"));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

        // Each remaining resolver is both registered with the platform builder and recorded in
        // listDns for later comparison.
        for (InetAddress ip : listDnsAddress)
            builder.addDnsAddress(ip);

        // The service's own package is disallowed first, so its own sockets go around the tunnel.
        try {
            builder.excludeApplication(service.getPackageName());
        } catch (PackageManager.NameNotFoundException ex) {
            // Own package not found: exclude the configured apps without a configure intent
            for (String uid : service.settings.getStringSet("exclude_apps")) {
                // exclude_apps holds UIDs as decimal strings. Each one is looked up in the rule
                // map, and every package sharing that UID is disallowed; a UID with no entry is
                // skipped.
                AppEntry record = service.getRulesByUid().get(Integer.parseInt(uid));
                if (record != null) {
                    for (KeyedRecord info : record.records) {
                        builder.excludeApplication(info.packageName);
                    }
                }
            }
            return builder;
        }

        // The same exclusion pass as above, but here any failure, such as a non-numeric UID string
        // or an unknown package, is swallowed. Exclusions added before the failure are kept.
        try {
            for (String uid : service.settings.getStringSet("exclude_apps")) {
                AppEntry record = service.getRulesByUid().get(Integer.parseInt(uid));
                if (record != null) {
                    for (KeyedRecord info : record.records) {
                        builder.excludeApplication(info.packageName);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Tapping the system's VPN entry opens the main drawer screen.
        builder.setConfigureIntent(PendingIntent.getActivity(service, 0, new Intent(service, DrawerActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        return builder;
    }

    /**
     * Lazily creates one partial wake lock for the whole process and returns it on every later
     * call. Because it is reference counted, each acquire needs its own release: onStartCommand
     * acquires once per intent, and either onStartCommand or handleMessage releases once. Being
     * static synchronized, it shares the class monitor with the block in onDestroy that drains and
     * clears the lock.
     */
    public static synchronized PowerManager.WakeLock acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName() + ".wakelock");
            wakeLock.setReferenceCounted(true);
        }
        return wakeLock;
    }

    /**
     * Returns a builder preset with the app icon, title, timestamp, alert-once and auto-cancel
     * flags. The channel id is the package name, an underscore and channel, e.g.
     * "<package>_widget". On Android 8 and later the channel is created first, plus the group when
     * group is non-empty, and then the id is set; before Android 8 importance is turned into a
     * priority instead.
     */
    public static NotificationCompat.Builder newNotificationBuilder(Context context, String channel, String channelName,
                                                                    String group, String groupName, int importance) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName() + "_" + channel);
        builder.mNotification.icon = R.drawable.vector_logo_star;
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.mNotification.when = System.currentTimeMillis();
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.mPriority = NotificationHelper.toPriority(importance);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                NotificationChannel notificationChannel = new NotificationChannel(context.getPackageName() + "_" + channel,
                        channelName, NotificationHelper.toImportance(importance));
                // Badges are turned off only for the widget channel, whose notification stays
                // posted while the service runs.
                if (channel.equals("widget")) {
                    notificationChannel.setShowBadge(false);
                }
                if (!group.isEmpty()) {
                    nm.createNotificationChannelGroup(new NotificationChannelGroup(context.getPackageName() + "_" + group, groupName));
                    notificationChannel.setGroup(context.getPackageName() + "_" + group);
                }
                nm.createNotificationChannel(notificationChannel);
            }
            builder.mChannelId = context.getPackageName() + "_" + channel;
        }
        return builder;
    }

    /**
     * Uses request code 0 and FLAG_UPDATE_CURRENT, so every call for the same activity yields the
     * same PendingIntent.
     */
    @SuppressLint("WrongConstant")
    public static PendingIntent getActivityIntent(Context context, Class<?> activityClass) {
        return PendingIntent.getActivity(context, 0, new Intent(context, activityClass), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Scans running services for this class by name. Used to decide whether reload, stop or run
     * intents should be sent at all.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (BlackHoleService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks a running service to rebuild its configuration. Does nothing when the service is not
     * running or protection is switched off. The intent goes through a foreground-service start,
     * which reaches onStartCommand of the existing instance.
     */
    @SuppressLint("WrongConstant")
    public static void sendReload(String reason, Context context) {
        if (isServiceRunning(context) && MainSettings.isProtectionEnabled(context)) {
            Intent intent = new Intent(context, BlackHoleService.class);
            intent.putExtra("Command", Command.reload);
            intent.putExtra("Reason", reason);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ColorCompat.startForegroundService(context, intent);
        }
    }

    /**
     * Starts the service only when it is not already running. The run command itself just
     * refreshes the widget in onStartCommand, so this brings up the service and its foreground
     * notification without opening a tunnel.
     */
    @SuppressLint("WrongConstant")
    public static void sendRun(String reason, Context context) {
        if (!isServiceRunning(context)) {
            Intent intent = new Intent(context, BlackHoleService.class);
            intent.putExtra("Command", Command.run);
            intent.putExtra("Reason", reason);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ColorCompat.startForegroundService(context, intent);
        }
    }

    /**
     * Posts a per-app notification with two actions that broadcast the app's UID to the Wi-Fi and
     * mobile enable receivers registered in onCreate. Request codes and the notification id are
     * offset from the UID, so they stay distinct per app and per action. For UID 10123 the actions
     * use 21123 and 22123 and the notification uses 23123.
     */
    public static void notifyNewApp(Context context, KeyedRecord app) {
        NotificationCompat.Builder builder = newNotificationBuilder(context, "new_app",
                context.getString(R.string.channel_title_new_app), "", "", NotificationManager.IMPORTANCE_DEFAULT);
        builder.mNotification.icon = R.drawable.vector_notify;
        builder.setContentTitle(String.format(context.getString(R.string.tlt_new_app), app.name));
        builder.setContentText(String.format(context.getString(R.string.msg_new_app), app.name));

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(String.format(context.getString(R.string.msg_new_app), app.name));
        builder.setStyle(style);

        builder.mColor = ColorCompat.getColor(context, R.color.colorAccent);
        builder.mContentIntent = getActivityIntent(context, DrawerActivity.class);

        // setPackage limits the broadcast to this app, matching the not-exported receivers on
        // newer releases.
        Intent wifiIntent = new Intent("com.protectstar.firewall.enable_wifi");
        wifiIntent.setPackage(context.getPackageName());
        wifiIntent.putExtra("EXTRA_UID", app.uid);
        builder.addAction(0, context.getString(R.string.enable_wifi),
                PendingIntent.getBroadcast(context, app.uid + 11000, wifiIntent, 0));

        Intent mobileIntent = new Intent("com.protectstar.firewall.enable_mobile");
        mobileIntent.setPackage(context.getPackageName());
        mobileIntent.putExtra("EXTRA_UID", app.uid);
        builder.addAction(0, context.getString(R.string.enable_mobile),
                PendingIntent.getBroadcast(context, app.uid + 12000, mobileIntent, 0));

        new NotificationSender(context).notify(app.uid + 13000, builder.build());
    }

    /**
     * The notification id comes from the current time truncated to int, so each call posts a
     * separate notification instead of replacing the previous one.
     */
    public static void showNotification(Context context, String title, String text) {
        NotificationCompat.Builder builder = newNotificationBuilder(context, "other", "Other", "", "", NotificationManager.IMPORTANCE_DEFAULT);
        builder.setContentTitle(title);
        builder.setContentText(text);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(text);
        builder.setStyle(style);

        builder.mContentIntent = getActivityIntent(context, DrawerActivity.class);

        new NotificationSender(context).notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Unlike the other senders, this starts the service unconditionally, whether or not it is
     * already running.
     */
    @SuppressLint("WrongConstant")
    public static void sendStart(String reason, Context context) {
        Intent intent = new Intent(context, BlackHoleService.class);
        intent.putExtra("Command", Command.start);
        intent.putExtra("Reason", reason);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ColorCompat.startForegroundService(context, intent);
    }

    /**
     * Sends a non-temporary stop, but only when the service is running and protection is enabled.
     */
    public static void sendStop(String reason, Context context) {
        if (isServiceRunning(context) && MainSettings.isProtectionEnabled(context)) {
            Intent intent = new Intent(context, BlackHoleService.class);
            intent.putExtra("Command", Command.stop);
            intent.putExtra("Reason", reason);
            intent.putExtra("Temporary", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ColorCompat.startForegroundService(context, intent);
        }
    }

    /**
     * Rules come from the process-wide DeviceStatus singleton, not from state held by the service.
     */
    public BlockDomainRepository getDatabase() {
        return DeviceStatus.getInstance().getDatabase();
    }

    public HashMap<Integer, AppEntry> getRulesByUid() {
        return getDatabase().rulesByUid;
    }

    // 0 = Wi-Fi, 1 = mobile, 2 = roaming, -1 = not connected
    public int getNetworkType() {
        // A roaming connection returns 2 whatever its type. A connected network that is neither
        // Wi-Fi nor mobile, such as Ethernet, returns 2 when roaming and otherwise -1.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                if (info.isRoaming()) {
                    return 2;
                }
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (info.isRoaming()) {
                    return 2;
                }
                return 1;
            }
            if (info.isRoaming()) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Builds the ongoing notification whose RemoteViews act as the control panel, choosing the
     * dark or light layout from night mode. With update true it is reposted under id 1 and the
     * home screen is told to refresh. With false it is passed to startForeground under the same
     * id, which onCreate relies on to make the service foreground.
     */
    public void updateWidget(boolean update) {
        String packageName = getPackageName();
        boolean nightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        int layout = nightMode ? R.layout.layout_widget_dark : R.layout.layout_widget_light;

        RemoteViews views = new RemoteViews(packageName, layout);
        // The protection icon reflects the stored setting at build time, so every state change
        // must call updateWidget again.
        views.setImageViewResource(R.id.widgetProtectionIcon,
                MainSettings.isProtectionEnabled(this) ? R.drawable.protection_on : R.drawable.protection_off);
        views.setOnClickPendingIntent(R.id.widgetIcon, getActivityIntent(this, DrawerActivity.class));
        // The protection button broadcasts the toggle action to the ToggleReceiver registered in
        // onCreate.
        views.setOnClickPendingIntent(R.id.widgetProtection,
                PendingIntent.getBroadcast(this, 0,
                        new Intent("com.protectstar.firewall.toggle_protection").setPackage(packageName),
                        PendingIntent.FLAG_UPDATE_CURRENT));

        Intent appsIntent = new Intent(getApplicationContext(), BlockAppsList.class);
        appsIntent.putExtra("isfrom", "notify");
        // Request code 100 keeps this PendingIntent apart from the code-0 ones built by
        // getActivityIntent.
        PendingIntent appsPendingIntent = PendingIntent.getActivity(getApplicationContext(), 100, appsIntent, 0);
        DeviceStatus.launchedFromNotification = true;
        views.setOnClickPendingIntent(R.id.widgetApps, appsPendingIntent);
        views.setOnClickPendingIntent(R.id.widgetLogs, getActivityIntent(this, ActivityUserDomainsBlocker.class));

        // Uses IMPORTANCE_HIGH on the widget channel. The ongoing flag keeps the notification from
        // being swiped away, and mGroupKey files it under its own key.
        NotificationCompat.Builder builder = newNotificationBuilder(this, "widget", "Widget", "", "", NotificationManager.IMPORTANCE_HIGH);
        builder.mNotification.icon = R.drawable.ic_anti_spyware;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.mShowWhen = false;
        builder.mContentView = views;
        builder.mGroupKey = "Widget";
        builder.mGroupSummary = false;

        if (update) {
            localBroadcast.sendBroadcast(new Intent("com.protectstar.firewall.update_home"));
            notificationManager.notify(1, builder.build());
            return;
        }
        startForeground(1, builder.build());
    }

    /**
     * Entry point for every command intent. It returns START_STICKY, so the system restarts the
     * service after it is killed and then passes a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is rebuilt from the stored setting. With protection enabled the service
        // starts the tunnel again; otherwise it stops.
        if (intent == null) {
            intent = new Intent(this, BlackHoleService.class);

            if (intent.getSerializableExtra("Command") == null) {
                boolean autoStart = MainSettings.isProtectionEnabled(this);

                // Restart
                intent.putExtra("Reason", "Intent recreated.");
                intent.putExtra("Command", autoStart ? Command.start : Command.stop);
            }
        }

        // One hold is taken per intent. It is released either right here or by handleMessage once
        // the queued command has run.
        PowerManager.WakeLock lock = acquireWakeLock(this);
        lock.acquire();

        // "run" is answered here on the main thread by refreshing the widget and never reaches the
        // command queue, so its lock is released here, as is the lock of an intent with no command.
        if (intent.getSerializableExtra("Command") == Command.run) {
            updateWidget(true);
            lock.release();
            return START_STICKY;
        }

        // Queue the command on the command thread
        Command cmd = (Command) intent.getSerializableExtra("Command");
        // The command's ordinal travels in what and the whole intent in obj, so handleMessage can
        // read the reason and the Temporary flag.
        if (cmd != null) {
            Message msg = commandHandler.obtainMessage();
            msg.obj = intent;
            msg.what = cmd.ordinal();

            commandHandler.sendMessage(msg);
        } else
            lock.release();
        return START_STICKY;
    }

    /**
     * Commands travel as a serializable extra, and their ordinals index ActionIndexMap.
     */
    public enum Command {run, start, reload, stop, kill}

    /**
     * Maps each Command ordinal to the case number used by handleMessage, 1 for run through 5 for
     * kill, so reordering the enum does not change the switch.
     */
    public static class ActionIndexMap {
        public static int[] switchMap = new int[Command.values().length];

        static {
            switchMap[Command.run.ordinal()] = 1;
            switchMap[Command.start.ordinal()] = 2;
            switchMap[Command.reload.ordinal()] = 3;
            switchMap[Command.stop.ordinal()] = 4;
            switchMap[Command.kill.ordinal()] = 5;
        }
    }

    /**
     * Puts the service into the foreground first, then reads the packet capture sizes, creates the
     * command thread, and registers every receiver and the network callback.
     */
    @Override
    public void onCreate() {
        // Called before super.onCreate so startForeground runs promptly after a foreground-service
        // start. It must pass false here, because localBroadcast and notificationManager are not
        // yet set.
        updateWidget(false);

        settings = new PinStorage(this);

        boolean pcap = settings.preferences.getBoolean("pcap", false);

        // Prepare packet capture
        SharedPreferences prefs_basic = getSharedPreferences(this.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Non-numeric stored sizes are logged, and the defaults, 64 and 2, are kept.
        int record_size = 64;
        try {
            record_size = Integer.parseInt(prefs_basic.getString("pcap_record_size", "64"));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        int file_size = 2;
        try {
            file_size = Integer.parseInt(prefs_basic.getString("pcap_file_size", "2"));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        File pcap_file = null;
        if (pcap)
            pcap_file = new File(getDir("data", MODE_PRIVATE), "firewall.pcap");

        if (pcap_file != null)
            pcap_file.getAbsolutePath();

        super.onCreate();

        localBroadcast = LocalBroadcast.getInstance(this);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        new LogConfig.Options().level = 1;

        // Command worker
        HandlerThread commandThread = new HandlerThread(getPackageName() + ".command", Process.THREAD_PRIORITY_FOREGROUND);

        commandThread.start();
        commandLooper = commandThread.getLooper();
        commandHandler = new CommandHandler(commandLooper);

        monitor = new Monitor();

        // Listen for housekeeping requests
        housekeepingReceiver = new HousekeepingReceiver(this);
        // Registered with the plain overload, unlike the receivers below that go through
        // registerInternalReceiver.
        registerReceiver(housekeepingReceiver, new IntentFilter(getPackageName() + "_housekeeping"));
        ServiceHelper.init(this);

        // Listen for protection toggles
        toggleReceiver = new ToggleReceiver(this);
        // Internal receivers are registered as not exported on Android 13 and later, so only
        // broadcasts from within this app reach them.
        registerInternalReceiver(toggleReceiver, new IntentFilter("com.protectstar.firewall.toggle_protection"));

        // Monitor installed packages
        packageReceiver = new PackageReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package scheme is needed because package added and removed broadcasts carry package:
        // data and would otherwise not match the filter.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);

        disableWarnReceiver = new DisableWarnReceiver(this);
        disableFilterReceiver = new DisableFilterReceiver(this);
        enableWifiReceiver = new EnableWifiReceiver(this);
        enableMobileReceiver = new EnableMobileReceiver(this);
        registerInternalReceiver(disableWarnReceiver, new IntentFilter("com.protectstar.firewall.disable_warn_mode"));
        registerInternalReceiver(disableFilterReceiver, new IntentFilter("com.protectstar.firewall.disable_filter"));
        registerInternalReceiver(enableWifiReceiver, new IntentFilter("com.protectstar.firewall.enable_wifi"));
        registerInternalReceiver(enableMobileReceiver, new IntentFilter("com.protectstar.firewall.enable_mobile"));

        // Listen for user switches
        userReceiver = new UserReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_BACKGROUND);
        intentFilter.addAction(Intent.ACTION_USER_FOREGROUND);
        registerReceiver(userReceiver, intentFilter);

        // Created on every release but registered only on Android 6 and later, where device idle
        // mode exists. onDestroy unregisters it under the same check.
        dozeReceiver = new DozeReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
            registerReceiver(dozeReceiver, intentFilter);
        }

        // Initial connection type, read once here.
        networkType = getNetworkType();

        new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkCallbackImpl(this);
        }

        // Only networks offering internet access are reported to the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                    networkCallback);

        blocker = new Blocker(this);
        autoUpdateReceiver = new AutoUpdateReceiver(this);
        // Auto-update requests go through the in-process LocalBroadcast rather than a system
        // broadcast, and onDestroy unregisters the receiver there too.
        localBroadcast.registerReceiver(autoUpdateReceiver, new IntentFilter("com.protectstar.firewall.auto_update_filters"));

        // An update is fired at once only when auto-update is on and filters were downloaded
        // before.
        if (MainSettings.isAutoUpdateEnabled(this) && settings.preferences.getBoolean("filters_downloaded", false)) {
            localBroadcast.sendBroadcast(new Intent("com.protectstar.firewall.auto_update_filters"));
        }
    }

    /**
     * Quitting the looper and clearing the queue first drops any commands still pending, so none
     * can run against receivers or a tunnel being torn down.
     */
    @Override
    public void onDestroy() {
        commandLooper.quit();
        commandHandler.removeCallbacksAndMessages(null);

        // Every hold left by dropped commands is released one at a time, since the lock is
        // reference counted. The static field is then cleared so the next instance creates a new
        // lock.
        synchronized (BlackHoleService.class) {
            if (wakeLock != null) {
                while (wakeLock.isHeld())
                    wakeLock.release();
                wakeLock = null;
            }
        }

        {
            // Blocker shutdown and removal of the local auto-update receiver happen only while no
            // phone state listener is set.
            if (phoneStateListener == null) {
                blocker.shutdown();

                localBroadcast.unregisterReceiver(autoUpdateReceiver);
            }

            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (phoneStateListener != null)
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

            unregisterReceiver(housekeepingReceiver);
            unregisterReceiver(enableWifiReceiver);
            unregisterReceiver(enableMobileReceiver);
            unregisterReceiver(toggleReceiver);

            unregisterReceiver(userReceiver);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                unregisterReceiver(dozeReceiver);

            unregisterReceiver(packageReceiver);

            unregisterReceiver(disableWarnReceiver);
            unregisterReceiver(disableFilterReceiver);

            // Called directly on this thread, because the command looper has already quit and a
            // queued message would never run.
            if (tunnel != null)
                commandHandler.stop(false);

            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // Mirrors the registration in onCreate, which happens under the same release check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cm.unregisterNetworkCallback(networkCallback);
        }

        super.onDestroy();
    }

    /**
     * Runs when the VPN permission is taken away. It posts a notice under id 2 and asks the
     * service to stop; sendStop does nothing if protection is already off.
     */
    @Override
    public void onRevoke() {
        NotificationCompat.Builder builder = newNotificationBuilder(this, "other", "Other", "", "", NotificationManager.IMPORTANCE_DEFAULT);
        builder.setContentText(getString(R.string.msg_revoked));

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(getString(R.string.msg_revoked));
        builder.setStyle(style);

        builder.mContentIntent = getActivityIntent(this, DrawerActivity.class);

        notificationManager.notify(2, builder.build());

        sendStop("VPN revoked.", this);

        super.onRevoke();
    }

    /**
     * Runs on the command thread created in onCreate. Each method reads and writes the service's
     * tunnel, thread and builder fields.
     */
    public final class CommandHandler extends Handler {
        /**
         * Signals a start failure, which handleMessage turns into protection off plus a user
         * notification. Other exceptions are dropped silently.
         */
        public class ServiceStartException extends IllegalStateException {
            public ServiceStartException(String message) {
                super(message);
            }
        }

        public CommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;

            String reason = intent.getStringExtra("Reason");
            Command cmd = (Command) intent.getSerializableExtra("Command");
            if (cmd != null) {
                // When running is false, only stop and kill are processed. A failed start marks
                // protection off and tells the user; any other exception from a command is
                // swallowed, so the wake lock release below is always reached.
                if (cmd == Command.stop || cmd == Command.kill || BlackHoleService.this.running)
                    try {
                        // Case numbers come from ActionIndexMap. Case 1 is run, which never
                        // reaches this queue.
                        int action = ActionIndexMap.switchMap[cmd.ordinal()];
                        // "run" is handled directly in onStartCommand
                        if (action != 1) {
                            switch (action) {
                                case 2:
                                    start();
                                    break;
                                case 3:
                                    reload();
                                    break;
                                case 4:
                                    stop(intent.getBooleanExtra("Temporary", false));
                                    break;
                                // Kill stops the tunnel, removes the foreground notification and
                                // ends the service, which leads to onDestroy.
                                case 5:
                                    stop(false);
                                    stopForeground(true);
                                    stopSelf();
                                    break;
                            }
                            // A garbage collection is requested after each handled command.
                            System.gc();
                        }
                    } catch (ServiceStartException e) {
                        BlackHoleService.this.settings.putBoolean("enabled", false);
                        BlackHoleService.this.updateWidget(true);
                        showNotification(BlackHoleService.this, getString(R.string.app_name), e.getMessage());
                    } catch (Throwable ignored) {
                    }
            }

            // Releases the hold taken in onStartCommand. If onDestroy has already drained the
            // lock, isHeld is false and nothing is released.
            PowerManager.WakeLock wakeLock = acquireWakeLock(BlackHoleService.this);
            if (!wakeLock.isHeld())
                return;
            wakeLock.release();
        }

        /**
         * Opens the tunnel only when none exists; otherwise it just stores enabled true and
         * refreshes the widget. If building the configuration throws, currentBuilder keeps its
         * earlier value. A null builder makes establishTunnel return null, which ends in
         * ServiceStartException.
         */
        public final void start() {
            if (BlackHoleService.this.tunnel == null) {
                try {
                    BlackHoleService.this.currentBuilder = BlackHoleService.buildConfig(BlackHoleService.this);
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
                BlackHoleService.this.tunnel = BlackHoleService.this.establishTunnel(BlackHoleService.this.currentBuilder);
                // Thrown to handleMessage, which marks protection off and tells the user.
                if (BlackHoleService.this.tunnel == null)
                    throw new ServiceStartException(BlackHoleService.this.getString(R.string.msg_start_failed));
                // The packet thread is started only after a descriptor exists for it to read.
                BlackHoleService.this.startThread();
            }
            BlackHoleService.this.settings.putBoolean("enabled", BlackHoleService.this.tunnel != null);
            BlackHoleService.this.updateWidget(true);
        }

        /**
         * Rebuilds the configuration and compares it with currentBuilder through
         * VpnBuilder.equals. When they match and a tunnel exists, only the packet thread is
         * restarted. When they differ, the tunnel is replaced and enabled is stored again.
         */
        public final void reload() {
            VpnBuilder builder;
            try {
                builder = buildConfig(BlackHoleService.this);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
                builder = null;
            }

            if (!BlackHoleService.this.currentBuilder.equals(builder)) {
                BlackHoleService.this.currentBuilder = builder;

                ParcelFileDescriptor oldTunnel = null;

                // Before Android 5.1 the old tunnel is closed first, and a new one is established
                // after a 500 ms pause. From 5.1 the new tunnel is established first and the old
                // one closed afterwards, so there is no gap without a tunnel.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Close the old tunnel before establishing the new one
                    if (BlackHoleService.this.tunnel != null) {
                        waitForThread();
                        closeTunnel(BlackHoleService.this.tunnel);
                        BlackHoleService.this.tunnel = null;

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                    }
                    BlackHoleService.this.tunnel = establishTunnel(BlackHoleService.this.currentBuilder);
                } else {
                    // Establish the new tunnel before closing the old one
                    oldTunnel = BlackHoleService.this.tunnel;
                    BlackHoleService.this.tunnel = establishTunnel(builder);
                }

                // Only the establish-first path sets oldTunnel, so this retry applies only from
                // Android 5.1: a failed handover waits 3 s and tries once more.
                if (oldTunnel != null) {
                    waitForThread();
                    closeTunnel(oldTunnel);

                    if (BlackHoleService.this.tunnel == null) {
                        // Try again
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException ignored) {
                        }
                        BlackHoleService.this.tunnel = establishTunnel(currentBuilder);

                        if (BlackHoleService.this.tunnel == null) {
                            // Disable firewall
                            BlackHoleService.this.settings.putBoolean("enabled", false);
                            BlackHoleService.this.updateWidget(true);

                            // IllegalStateException is not a ServiceStartException, so
                            // handleMessage swallows it and no notification is shown. The disabled
                            // state has already been stored.
                            throw new IllegalStateException("Handover failed");
                        }
                    }
                }

                // Reached when the close-first path got no descriptor. This failure is reported to
                // the user through handleMessage.
                if (BlackHoleService.this.tunnel == null) {
                    // Disable firewall
                    BlackHoleService.this.settings.putBoolean("enabled", false);
                    updateWidget(true);

                    throw new ServiceStartException(getString(R.string.msg_start_failed));
                }
                // startThread creates a worker only when thread is null, which waitForThread
                // ensures whenever an old tunnel existed.
                startThread();
                BlackHoleService.this.settings.putBoolean("enabled", BlackHoleService.this.tunnel != null);
                BlackHoleService.this.updateWidget(true);
            } else {
                // Same configuration: the tunnel stays open, and the worker is joined and then
                // started anew.
                if (BlackHoleService.this.tunnel != null) {
                    waitForThread();
                    startThread();
                }
            }
        }

        /**
         * Joins the worker before closing the descriptor and clears the field. It then always
         * stores enabled false, even if no tunnel was open.
         */
        public final void stop(boolean temporary) {
            if (BlackHoleService.this.tunnel != null) {
                waitForThread();
                closeTunnel(BlackHoleService.this.tunnel);
                BlackHoleService.this.tunnel = null;
            }
            BlackHoleService.this.settings.putBoolean("enabled", false);
            BlackHoleService.this.updateWidget(true);
        }
    }

    // Builder that remembers its configuration so two configurations can be compared
    public class VpnBuilder extends Builder {
        public final List<String> listAddress = new ArrayList<>();
        public final List<String> listExclude = new ArrayList<>();
        public final List<InetAddress> listDns = new ArrayList<>();
        public final List<String> listRoute = new ArrayList<>();
        /**
         * Captured when the builder is created. equals treats a missing network on either side as
         * a difference.
         */
        public final NetworkInfo networkInfo = BlackHoleService.this.connectivityManager.getActiveNetworkInfo();
        public boolean metered;
        /**
         * Stays 0 unless setMtu is called, which buildConfig does not do, so compared builders
         * agree on it.
         */
        public int mtu;

        public VpnBuilder() {
            super();
        }

        /**
         * Records the package name before calling the platform builder, so the name is already in
         * listExclude if the platform throws NameNotFoundException.
         */
        public VpnBuilder excludeApplication(String packageName)
                throws PackageManager.NameNotFoundException {
            listExclude.add(packageName);
            super.addDisallowedApplication(packageName);
            return this;
        }

        public VpnBuilder addTrackedAddress(String address, int prefixLength) {
            listAddress.add(address + "/" + prefixLength);
            // super goes straight to the platform method and skips the addAddress override below,
            // so each address is recorded once.
            super.addAddress(address, prefixLength);
            return this;
        }

        public VpnBuilder addDnsAddress(InetAddress address) {
            listDns.add(address);
            super.addDnsServer(address);
            return this;
        }

        public VpnBuilder addRouteEntry(String address, int prefixLength) {
            listRoute.add(address + "/" + prefixLength);
            super.addRoute(address, prefixLength);
            return this;
        }

        @Override
        public boolean equals(Object obj) {
            // The cast runs before the null test. A null argument casts without error and then
            // fails that test.
            VpnBuilder other = (VpnBuilder) obj;

            if (other == null ||
                    networkInfo == null || other.networkInfo == null ||
                    networkInfo.getType() != other.networkInfo.getType() ||
                    metered != other.metered || mtu != other.mtu ||
                    listAddress.size() != other.listAddress.size() ||
                    listRoute.size() != other.listRoute.size() ||
                    listDns.size() != other.listDns.size() ||
                    listExclude.size() != other.listExclude.size())
                return false;

            for (String address : listAddress)
                if (!other.listAddress.contains(address))
                    return false;

            for (String route : listRoute)
                if (!other.listRoute.contains(route))
                    return false;

            for (InetAddress dns : listDns)
                if (!other.listDns.contains(dns))
                    return false;

            for (String exclude : listExclude)
                if (!other.listExclude.contains(exclude))
                    return false;
            return true;
        }

        @Override
        public Builder setMetered(boolean metered) {
            this.metered = metered;
            return super.setMetered(metered);
        }

        @Override
        public Builder setMtu(int mtu) {
            this.mtu = mtu;
            return super.setMtu(mtu);
        }

        /**
         * These overrides route the generic platform calls through the recording lists, so nothing
         * added escapes the comparison.
         */
        @Override
        public Builder addAddress(String address, int prefixLength) {
            addTrackedAddress(address, prefixLength);
            return this;
        }

        @Override
        public Builder addRoute(String address, int prefixLength) {
            addRouteEntry(address, prefixLength);
            return this;
        }

        @Override
        public Builder addRoute(InetAddress address, int prefixLength) {
            // InetAddress routes are recorded by their text form, matching the string routes from
            // addRouteEntry.
            listRoute.add(address.getHostAddress() + "/" + prefixLength);
            super.addRoute(address, prefixLength);
            return this;
        }

        @Override
        public Builder addDnsServer(InetAddress address) {
            listDns.add(address);
            super.addDnsServer(address);
            return this;
        }

        @Override
        public Builder addDisallowedApplication(String packageName)
                throws PackageManager.NameNotFoundException {
            listExclude.add(packageName);
            super.addDisallowedApplication(packageName);
            return this;
        }
    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so other apps cannot
     * deliver these actions to it. Older releases have no such flag.
     */
    private void registerInternalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);
    }

    /**
     * Starts at most one worker. Callers must clear thread with waitForThread first to get a new
     * one.
     */
    public void startThread() {
        if (thread == null) {
            thread = new Thread(new TunnelRunnable(this));
            thread.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * establish returns null when the app is not prepared as a VPN. Any failure other than
     * SecurityException also yields null, which callers treat as a start failure. On Android 6 and
     * later the active network is declared as the underlying network.
     */
    public ParcelFileDescriptor establishTunnel(VpnBuilder builder) {
        try {
            ParcelFileDescriptor newTunnel = builder.establish();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    setUnderlyingNetworks(new Network[]{activeNetwork});
                }
            }
            return newTunnel;
        } catch (SecurityException e) {
            throw e;
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * An IOException on close is logged and ignored, and callers still clear their reference.
     */
    public void closeTunnel(ParcelFileDescriptor oldTunnel) {
        try {
            oldTunnel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the worker, then rereads the field and joins again if it was replaced meanwhile;
     * interrupts are logged and the wait continues. Finally thread is cleared so startThread can
     * create a new worker.
     */
    public void waitForThread() {
        Thread oldThread = thread;
        if (oldThread != null) {
            while (oldThread != null && oldThread.isAlive()) {
                try {
                    oldThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                oldThread = thread;
            }
            thread = null;
        }
    }
}
