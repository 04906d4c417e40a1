package unnamed;

/**
 * The token callback of a filter-list sync whose answer said the token was invalid: once a new
 * token is stored, the sync is sent again with the same options.
 */
public class SyncListener implements TokenCallback {
    public final FilterListUpdateTask task;

    public SyncListener(FilterListUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onTokenUpdated(boolean success) {
        if (success) {
            FilterListUpdater owner = task.owner;
            CloudSync.syncFilterLists(owner.context, false, owner.showDomains, owner.callback);
        }
    }
}
