package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

/**
 * The update check of the general settings: its stored results (update_version_codes,
 * update_url, update_last_check), the request queue, and the dialog offering a newer version.
 * cancelled is set when the settings screen closes, so late answers show nothing.
 */
public class AppUpdater {

    public final Context context;
    public final PinStorage prefs;
    public boolean cancelled = false;

    public AppUpdater(Context context) {
        this.context = context;
        this.prefs = new PinStorage(context);
    }

    // The app's one request queue, the one the filter-list sync uses
    public RequestQueue getRequestQueue(Context context) {
        return CloudSync.getRequestQueue(context);
    }

    /**
     * Offers the given version; Download opens its URL. A mandatory update has no Later button and
     * cannot be dismissed.
     */
    public void showUpdate(int versionCode, final String url, boolean mandatory) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.update_available)
                .setMessage(String.format(context.getString(R.string.update_available_msg), versionCode))
                .setCancelable(!mandatory)
                .setPositiveButton(R.string.update_download, (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!mandatory) builder.setNegativeButton(R.string.update_later, null);
        builder.show();
    }
}
