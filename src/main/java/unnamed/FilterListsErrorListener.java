package unnamed;

import android.util.Log;

/**
 * Answers a failed filter-list sync request: the failure is logged.
 */
public class FilterListsErrorListener implements Response.ErrorListener {
    public FilterListsErrorListener(FilterListsSync.SyncListener callback) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("FilterListsSync", "Filter list sync failed: " + error.getMessage());
    }
}
