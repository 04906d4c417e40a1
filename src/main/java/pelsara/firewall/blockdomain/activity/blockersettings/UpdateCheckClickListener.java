/*
 * Handles a click on the manual update button in MySettingsGeneral using that activity's
 * AppUpdater. A known newer version is shown at once. Otherwise a check made less than three
 * minutes ago reports up to date. Otherwise a tagged request is sent. The button stays disabled
 * and the progress view visible until onEnd runs.
 */
package pelsara.firewall.blockdomain.activity.blockersettings;

import android.view.View;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.AppUpdater;
import unnamed.JsonBodyRequest;
import unnamed.Request;
import unnamed.StringCodec;
import unnamed.UpdateErrorListener;
import unnamed.UpdateResponseListener;

public class UpdateCheckClickListener implements View.OnClickListener {

    public final MySettingsGeneral settingsActivity;

    public UpdateCheckClickListener(final MySettingsGeneral activity) {
        settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        final View button = settingsActivity.findViewById(R.id.mButtonAppUpdate);
        button.setEnabled(false);
        Utility.makeToast(settingsActivity, settingsActivity.getString(R.string.checking_app_updates) + "...").show();
        settingsActivity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        AppUpdater appUpdater = settingsActivity.appUpdater;
        // Undoes the disabled button and visible progress. It is called directly on the early
        // paths and passed to both the response and error listeners, so every path ends by
        // re-enabling the button.
        final View.OnClickListener onEnd = vi -> {
            button.setEnabled(true);
            settingsActivity.findViewById(R.id.progress).setVisibility(View.INVISIBLE);

        };
        // The stored version defaults to 1007, the build's own code, so nothing stored means no
        // pending update. A stored value that isn't a number makes parseInt throw.
        int updateVersion = Integer.parseInt(appUpdater.prefs.preferences.getString("update_version_codes", String.valueOf(1007)));
        String updateUrl = appUpdater.prefs.preferences.getString("update_url", "");
        // For example, a stored 1010 with a non-empty URL shows the update dialog with no network
        // request.
        if (updateVersion > 1007 && !updateUrl.isEmpty()) {
            appUpdater.showUpdate(updateVersion, updateUrl, false);
            onEnd.onClick(null);
        } else {
            long sinceLastCheck = System.currentTimeMillis() - appUpdater.prefs.preferences.getLong("update_last_check", 0);
            // A negative gap, as after the clock moves back, fails the first test and forces a new
            // request instead of a toast.
            if (sinceLastCheck >= 0 && sinceLastCheck < TimeUnit.MINUTES.toMillis(3)) {
                Utility.makeToast(appUpdater.context, appUpdater.context.getString(R.string.up_to_date)).show();
                onEnd.onClick(null);
            } else {
                long requestTime = System.currentTimeMillis();
                // The request URL comes from StringCodec at runtime. requestTime is handed to the
                // response listener with the onEnd callback.
                Request request = new JsonBodyRequest(Request.GET,
                        StringCodec.decodeFinal(StringCodec.decodeStep(
                                StringCodec.decodeStep("lmqh,emjcel_fa+cr_bns-jj_ucpgd-bgmpbl_-b_mjlumb-kma,p_rqracrmpn,uuu--8qnrrf"))),
                        new JSONObject(), new UpdateResponseListener(appUpdater, requestTime, true, onEnd),
                        new UpdateErrorListener(appUpdater, onEnd));
                request.tag = "tag_updater";
                // Any earlier request with the same tag is cancelled before the new one is added,
                // so at most one check is pending per queue.
                appUpdater.getRequestQueue(appUpdater.context).cancelAll("tag_updater");
                appUpdater.getRequestQueue(appUpdater.context).add(request);

            }
        }
    }
}
