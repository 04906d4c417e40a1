package unnamed;

import android.view.View;

import org.json.JSONObject;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

/**
 * Answer of the update check: {"version_code": n, "url": "..."}. The time of the request is
 * stored as update_last_check; a version newer than this build (1007) with a URL is stored and
 * offered, otherwise the user is told the app is up to date (when showUpToDate). onEnd brings the
 * button back.
 */
public class UpdateResponseListener implements Response.Listener<JSONObject> {

    public final AppUpdater updater;
    public final long requestTime;
    public final boolean showUpToDate;
    public final View.OnClickListener onEnd;

    public UpdateResponseListener(AppUpdater updater, long requestTime, boolean showUpToDate, View.OnClickListener onEnd) {
        this.updater = updater;
        this.requestTime = requestTime;
        this.showUpToDate = showUpToDate;
        this.onEnd = onEnd;
    }

    @Override
    public void onResponse(JSONObject response) {
        updater.prefs.putLong("update_last_check", requestTime);
        int versionCode = response.optInt("version_code", 1007);
        String url = response.optString("url", "");
        boolean newer = versionCode > 1007 && !url.isEmpty();
        if (newer) {
            updater.prefs.put("update_version_codes", String.valueOf(versionCode));
            updater.prefs.put("update_url", url);
        }
        if (updater.cancelled) return;
        if (newer) {
            updater.showUpdate(versionCode, url, false);
        } else if (showUpToDate) {
            Utility.makeToast(updater.context, updater.context.getString(R.string.up_to_date)).show();
        }
        onEnd.onClick(null);
    }
}
