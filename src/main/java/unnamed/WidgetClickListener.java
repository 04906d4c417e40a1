package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import pelsara.firewall.blockdomain.activity.blockersettings.MySettingsGeneral;

/**
 * The widget row: the widget is the service's ongoing notification on its
 * "&lt;package&gt;_widget" channel, so this opens the system settings of that channel.
 */
public class WidgetClickListener implements View.OnClickListener {

    public final MySettingsGeneral activity;

    public WidgetClickListener(MySettingsGeneral activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getPackageName() + "_widget");
        activity.startActivity(intent);
    }
}
