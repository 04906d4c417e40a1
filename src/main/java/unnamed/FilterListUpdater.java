/*
 * Receives the JSON answer of a filter-list request and hands it, together with this updater's
 * context, preferences, start time, flags and listeners, to a FilterListUpdateTask. That task runs
 * on the repository's read executor, so the work of applying the answer stays off the thread that
 * delivered the response.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import pelsara.firewall.blockdomain.DeviceStatus;

/**
 * Answers a filter-list sync request (CloudSync.syncFilterLists): the response is applied by a
 * FilterListUpdateTask on the repository's read executor. scanTimestamp is when the sync started.
 */
public class FilterListUpdater implements Response.Listener<JSONObject> {
    public final Context context;
    public final PinStorage preferences;
    public final long scanTimestamp;
    public final boolean showDomains;
    public final FilterListsSync.SyncListener callback;
    public final FilterListObserver.Listener observer;

    public FilterListUpdater(Context context, PinStorage preferences, long scanTimestamp, boolean tapToUpdate,
                             boolean showDomains, FilterListsSync.SyncListener callback, FilterListObserver.Listener observer) {
        this.context = context;
        this.preferences = preferences;
        this.scanTimestamp = scanTimestamp;
        this.showDomains = showDomains;
        this.callback = callback;
        this.observer = observer;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The repository is looked up from the DeviceStatus singleton when the response arrives,
        // not held by the updater.
        DeviceStatus.getInstance().getDatabase().getReadExecutor()
                .execute(new FilterListUpdateTask(this, response));
    }
}
