/*
 * Sends the user to the system notification screen for this app; the package extra tells the
 * system which app's settings to show.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import pelsara.firewall.blockdomain.activity.blockersettings.MySettingsGeneral;

/**
 * The notifications row: opens the system's notification settings of this app.
 */
public class NotificationSettingsClickListener implements View.OnClickListener {

    public final MySettingsGeneral activity;

    public NotificationSettingsClickListener(MySettingsGeneral activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // The screen is started from the settings activity, so it opens on top of it and Back
        // returns here.
        activity.startActivity(intent);
    }
}
