/*
 * Opens the protection settings screen. MainSettings reads the stored flags, and this activity
 * writes "real_time" through prefsHelper and refreshes the passcode switch on every resume.
 */
package pelsara.firewall.blockdomain.activity.blockersettings;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import pelsara.firewall.blockdomain.CheckActivity;
import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.PasscodeClickListener;
import unnamed.PasscodeSwitchClickListener;

/**
 * Protection settings. The real-time switch reflects and stores the flag, and the passcode row
 * and switch hand their clicks to the passcode listeners.
 */
public class InternetSettingsProtection extends CheckActivity {

    public SwitchMaterial passcodeSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_protection);
        Utility.ToolbarHelper.setupToolbar(this, getString(R.string.settings_header_protection));
        SwitchMaterial realTimeSwitch = findViewById(R.id.mSwitchRealTime);
        // An unset "real_time" reads as true, so the switch starts on for new installs.
        realTimeSwitch.setChecked(MainSettings.isRealTimeEnabled(this));
        // The listener is attached after setChecked, so loading the initial state doesn't write it
        // back. Each later toggle stores the new value.
        realTimeSwitch.setOnCheckedChangeListener((button, checked) -> prefsHelper.putBoolean("real_time", checked));
        LinearLayout autoProt = findViewById(R.id.autoProtect);
        TextView proAutoProt = findViewById(R.id.proAutoProtect);
        AppCompatSeekBar seekAutoProt = findViewById(R.id.seekBarAutoProtection);
        RelativeLayout mPasscode = findViewById(R.id.mPasscode);
        mPasscode.setOnClickListener(new PasscodeClickListener(this));
        passcodeSwitch = findViewById(R.id.mSwitchpasscode);
        passcodeSwitch.setOnClickListener(new PasscodeSwitchClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean status = MainSettings.isPasscodeSet(this);
        // Re-reads the stored passcode on each resume, so the switch matches the "Build" value
        // when this screen is shown again.
        passcodeSwitch.setChecked(status);
    }
}
