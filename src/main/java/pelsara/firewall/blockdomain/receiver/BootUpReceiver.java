/*
 * Handles the boot-completed broadcast by restarting the blocking service, but only when the VPN
 * was accepted earlier and start-on-boot is enabled. It first stores "enabled" as false, then
 * sends a run request to BlackHoleService at once and a start request 5000 ms later on the main
 * thread.
 */
package pelsara.firewall.blockdomain.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.service.BlackHoleService;

public class BootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any other action, or a null intent or action, returns with no effect.
        if (intent == null || intent.getAction() == null || !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            return;

        if (MainSettings.isVpnAccepted(context)) {
            if (MainSettings.isDeviceBootEnabled(context)) {
                // "<package>_preferences" is the file that PreferenceManager uses for default
                // shared preferences.
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                        .edit().putBoolean("enabled", false).apply();
                BlackHoleService.sendRun("Boot", context);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BlackHoleService.sendStart("Boot", context);
                    }
                }, 5000);
            }
        }
    }
}
