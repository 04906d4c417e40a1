/*
 * Switch listener for the boot setting: each toggle stores the new state under "device_boot" in
 * the activity's preferences and enables or disables the given component to match.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import pelsara.firewall.blockdomain.activity.blockersettings.MySettingsGeneral;

public class BootSettingListener implements CompoundButton.OnCheckedChangeListener
{
    public final MySettingsGeneral activity;
    public final ComponentName component;

    public BootSettingListener(MySettingsGeneral activity, ComponentName componentName) {
        this.activity = activity;
        this.component = componentName;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.prefsHelper.putBoolean("device_boot", isChecked);
        // The switch state becomes an explicit ENABLED or DISABLED setting, and DONT_KILL_APP
        // keeps the app process running through the change.
        this.activity.getPackageManager().setComponentEnabledSetting(this.component,
                isChecked ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
