package unnamed;

/**
 * Holds the callback type that CloudSync.syncFilterLists takes; it also serves as the sync's
 * observer.
 */
public class FilterListsSync {
    public interface SyncListener extends FilterListObserver.Listener {
    }
}
