package unnamed;

import android.view.View;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

/**
 * A failed update check: tells the user and brings the button back, unless the screen is gone.
 */
public class UpdateErrorListener implements Response.ErrorListener {

    public final AppUpdater updater;
    public final View.OnClickListener onEnd;

    public UpdateErrorListener(AppUpdater updater, View.OnClickListener onEnd) {
        this.updater = updater;
        this.onEnd = onEnd;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (updater.cancelled) return;
        Utility.makeToast(updater.context, updater.context.getString(R.string.error_occurred)).show();
        onEnd.onClick(null);
    }
}
