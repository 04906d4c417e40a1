package unnamed;

/**
 * Holds the type of a filter-list sync's observer (FilterListUpdater.observer).
 */
public class FilterListObserver {
    public interface Listener {
    }
}
