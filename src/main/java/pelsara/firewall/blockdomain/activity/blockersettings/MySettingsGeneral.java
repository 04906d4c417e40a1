/*
 * Sets up the general settings screen: notification and widget rows, the boot-start switch, the
 * language label and a manual update check. The AppUpdater created in onCreate is read by
 * UpdateCheckClickListener through the appUpdater field. onDestroy cancels that updater's
 * "tag_updater" requests, so a check can't complete for a destroyed screen. onResume refreshes the
 * language name each time the screen returns.
 */
package pelsara.firewall.blockdomain.activity.blockersettings;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import pelsara.firewall.blockdomain.BaseActivity;
import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.receiver.BootUpReceiver;

import java.util.Locale;

import unnamed.AppUpdater;
import unnamed.BootSettingListener;
import unnamed.DeviceBootClickListener;
import unnamed.NotificationSettingsClickListener;
import unnamed.WidgetClickListener;

public class MySettingsGeneral extends BaseActivity {

    public TextView languageName;
    public AppUpdater appUpdater;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_general);
        Utility.ToolbarHelper.setupToolbar(this, getString(R.string.general));
        View notificationArea = findViewById(R.id.notificationArea);
        // The notification settings row is shown only on API 26 (O) and above, and hidden on older
        // versions.
        notificationArea.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? View.VISIBLE : View.GONE);
        View notifications = findViewById(R.id.notifications);
        notifications.setOnClickListener(new NotificationSettingsClickListener(this));
        View widget = findViewById(R.id.widget);
        widget.setOnClickListener(new WidgetClickListener(this));

        ComponentName receiver = new ComponentName(this, BootUpReceiver.class);
        SwitchMaterial mSwitchDeviceBoot = findViewById(R.id.switchDeviceBoot);
        // The switch is set before its listener is attached, so showing the stored state doesn't
        // fire BootSettingListener.
        mSwitchDeviceBoot.setChecked(MainSettings.isDeviceBootEnabled(this));
        mSwitchDeviceBoot.setOnCheckedChangeListener(new BootSettingListener(MySettingsGeneral.this, receiver));
        View deviceBootRow = findViewById(R.id.deviceBoot);
        // The whole row gets a click listener that is given the switch, not only the switch
        // itself.
        deviceBootRow.setOnClickListener(new DeviceBootClickListener(this, mSwitchDeviceBoot));

        AppCompatImageView flag = findViewById(R.id.mFlag);
        languageName = findViewById(R.id.mLanguageName);
        View appUpdateArea = findViewById(R.id.appUpdateArea);
        // The manual update area appears only for builds not installed from the store.
        appUpdateArea.setVisibility(!Utility.PackageHelper.isInstalledFromStore(this) ? View.VISIBLE : View.GONE);
        TextView textView = findViewById(R.id.mVersion);
        String info = String.format(getString(R.string.app_version), "1.0.3 (1007)");
        textView.setText(info);
        // Must be assigned before the update button is clicked, because UpdateCheckClickListener
        // reads this field on each click.
        appUpdater = new AppUpdater(MySettingsGeneral.this);
        View button = findViewById(R.id.mButtonAppUpdate);
        button.setOnClickListener(new UpdateCheckClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appUpdater != null) {
            // Setting cancelled and then cancelling the "tag_updater" requests covers both a
            // result already delivered and a request still queued.
            appUpdater.cancelled = true;
            appUpdater.getRequestQueue(appUpdater.context).cancelAll("tag_updater");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each language is named in its own language, for example "de" gives "Deutsch".
        String displayName = new Locale(lockManager.languageCode).getDisplayName(new Locale(lockManager.languageCode));
        // capitalize the first letter of the language name
        if (displayName != null && displayName.length() != 0) {
            // A lowercase first letter is raised, so "français" becomes "Français". An empty or
            // null name leaves the label empty.
            char first = displayName.charAt(0);
            if (!Character.isUpperCase(first)) {
                displayName = Character.toUpperCase(first) + displayName.substring(1);
            }
        } else {
            displayName = "";
        }
        languageName.setText(displayName);
    }
}
