package unnamed;

/**
 * Holds the listener that hears how a filter-list sync ended.
 */
public class FilterListObserver {
    public interface Listener {
        void onSyncFinished(boolean success);
    }
}
