package pelsara.firewall.blockdomain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;

import pelsara.firewall.blockdomain.BaseActivity;
import pelsara.firewall.blockdomain.activity.blockersettings.CheckSettingsInApp;
import pelsara.firewall.blockdomain.activity.blockersettings.InternetSettingsProtection;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.activity.blockersettings.MySettingsGeneral;
import pelsara.firewall.blockdomain.antispyapps.AntiSpyActivity;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.lockhelper.MainActivity;
import pelsara.firewall.blockdomain.service.BlackHoleService;

import unnamed.LocalBroadcast;

/**
 * The hub, opened by the splash screen, the notifications and the widget. It opens every screen
 * of the app, and its protection switch turns the VPN service on (after the system's VPN consent,
 * stored as vpn_accepted) or off. The switch shows the stored "enabled" flag, which the service
 * writes and announces with the update_home broadcast.
 */
public class DrawerActivity extends BaseActivity {

    public static final int REQUEST_VPN = 1;

    public SwitchMaterial protectionSwitch;

    public final CompoundButton.OnCheckedChangeListener protectionListener =
            (button, isChecked) -> setProtection(isChecked);

    public final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showProtection();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        protectionSwitch = findViewById(R.id.hubProtection);
        showProtection();
        open(R.id.hubApps, BlockAppsList.class);
        open(R.id.hubPermissions, PermissionsList.class);
        open(R.id.hubUnknownApps, UnknownAppsList.class);
        open(R.id.hubAntiSpy, AntiSpyActivity.class);
        open(R.id.hubSettings, MainSettings.class);
        open(R.id.hubGeneral, MySettingsGeneral.class);
        open(R.id.hubProtectionSettings, InternetSettingsProtection.class);
        open(R.id.hubPremium, CheckSettingsInApp.class);
        open(R.id.hubPassword, MainActivity.class);
        LocalBroadcast.getInstance(this).registerReceiver(homeReceiver, new IntentFilter("com.protectstar.firewall.update_home"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcast.getInstance(this).unregisterReceiver(homeReceiver);
        super.onDestroy();
    }

    public void open(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(v -> startActivityMaybeAnimated(true, new Intent(this, screen)));
    }

    /**
     * Shows the stored protection state without treating it as the user's choice.
     */
    public void showProtection() {
        protectionSwitch.setOnCheckedChangeListener(null);
        protectionSwitch.setChecked(MainSettings.isProtectionEnabled(this));
        protectionSwitch.setOnCheckedChangeListener(protectionListener);
    }

    /**
     * On asks for the VPN consent first; the system answers null when it is already given.
     */
    public void setProtection(boolean on) {
        if (on) {
            Intent consent = VpnService.prepare(this);
            if (consent != null) startActivityForResult(consent, REQUEST_VPN);
            else onActivityResult(REQUEST_VPN, RESULT_OK, null);
        } else {
            BlackHoleService.sendStop("Switched off in the app.", this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VPN) return;
        prefsHelper.putBoolean("vpn_accepted", resultCode == RESULT_OK);
        if (resultCode == RESULT_OK) {
            BlackHoleService.sendStart("Switched on in the app.", this);
        } else {
            showProtection();
        }
    }
}
