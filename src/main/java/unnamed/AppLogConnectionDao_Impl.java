package unnamed;

/**
 * AppLogConnection DAO. Its shared statement stamps every connection with the time bound as its
 * one parameter; the repository runs it on each launch.
 */
public final class AppLogConnectionDao_Impl implements AppLogConnectionDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement updateStatement;

    public AppLogConnectionDao_Impl(RoomDatabase database) {
        this.database = database;
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE AppLogConnection SET time = ?";
            }
        };
    }
}
