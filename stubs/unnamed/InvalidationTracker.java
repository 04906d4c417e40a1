// Stand-in for Room's InvalidationTracker: nothing in the app observes table changes, so it only keeps the table names.
package unnamed;

import java.util.Map;

public class InvalidationTracker {
    public final String[] tableNames;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, ?> viewTables, String... tableNames) {
        this.tableNames = tableNames;
    }

    void internalInit(SupportSQLiteDatabase db) {
    }
}
