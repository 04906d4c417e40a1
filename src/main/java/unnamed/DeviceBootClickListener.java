/*
 * Makes the whole start-on-boot row a tap target for its switch, so the row and the switch share
 * one path for saving the choice.
 */
package unnamed;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import pelsara.firewall.blockdomain.activity.blockersettings.MySettingsGeneral;

/**
 * The start-on-boot row: flips its switch, whose BootSettingListener stores the choice.
 */
public class DeviceBootClickListener implements View.OnClickListener {

    public final MySettingsGeneral activity;
    public final SwitchMaterial bootSwitch;

    public DeviceBootClickListener(MySettingsGeneral activity, SwitchMaterial bootSwitch) {
        this.activity = activity;
        this.bootSwitch = bootSwitch;
    }

    @Override
    public void onClick(View v) {
        // Inverts the current state, so each tap toggles: checked becomes unchecked and unchecked
        // becomes checked.
        bootSwitch.setChecked(!bootSwitch.isChecked());
    }
}
