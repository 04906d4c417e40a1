package unnamed;

/**
 * FilterList DAO. It holds the database that the scan's FilterList query runs on.
 */
public final class FilterListDao_Impl implements FilterListDao {
    public final RoomDatabase database;

    public FilterListDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
