// Stand-in for Room's InvalidationTracker: nothing in the app observes table changes, so it tracks nothing.
package unnamed;

import java.util.Map;

public class InvalidationTracker {
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, ?> viewTables, String... tableNames) {
    }
}
