package unnamed;

import android.util.Log;

/**
 * Answers a failed filter-list sync request: the failure is logged and the sync's callback, if
 * any, hears that the sync did not succeed.
 */
public class FilterListsErrorListener implements Response.ErrorListener {
    public final FilterListsSync.SyncListener callback;

    public FilterListsErrorListener(FilterListsSync.SyncListener callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("FilterListsSync", "Filter list sync failed: " + error.getMessage());
        if (callback != null)
            callback.onSyncFinished(false);
    }
}
