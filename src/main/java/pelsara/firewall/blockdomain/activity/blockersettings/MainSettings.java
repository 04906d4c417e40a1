/*
 * Gives static read access to the flags in the default shared preferences file, named from the
 * package name plus "_preferences", for use by other screens. The activity itself shows the
 * settings layout with a fixed version label. Each reader opens the file afresh and applies its
 * own default when the key is absent.
 */
package pelsara.firewall.blockdomain.activity.blockersettings;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import pelsara.firewall.blockdomain.CheckActivity;
import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

public class MainSettings extends CheckActivity {

    public static boolean isProtectionEnabled(Context context){
        // Unset means off. By contrast, real_time, device_boot and automatic_filter_updates
        // default to on, and vpn_accepted defaults to off.
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    public static boolean isRealTimeEnabled(Context context){
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getBoolean("real_time", true);
    }

    public static boolean isDeviceBootEnabled(Context context){
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getBoolean("device_boot", true);
    }

    public static boolean isAutoUpdateEnabled(Context context){
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getBoolean("automatic_filter_updates", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Utility.ToolbarHelper.setupToolbar(MainSettings.this, getString(R.string.title_settings));
        TextView versionText = findViewById(R.id.version);
        // Formats to "v1.4 (1007)".
        String versionName = String.format("v%s (%s)", "1.4", 1007);
        versionText.setText(versionName);
    }

    public static boolean isVpnAccepted(Context context) {

        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getBoolean("vpn_accepted", false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public static boolean isPasscodeSet(Context context) {
        // Any stored string under "Build", even an empty one, counts as a set passcode. Only an
        // absent key means none.
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getString("Build", null) != null;
    }
}
