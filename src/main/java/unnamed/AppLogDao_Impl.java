package unnamed;

/**
 * AppLog DAO. It holds the database that the scan's AppLog deletes run on.
 */
public final class AppLogDao_Impl implements AppLogDao {
    public final RoomDatabase database;

    public AppLogDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
