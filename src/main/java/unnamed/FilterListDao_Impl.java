/*
 * Writes FilterList rows through Room's generated helpers. insert sends every row of one call
 * through the same statement inside a single transaction. deleteById borrows the shared DELETE
 * statement, binds the id and runs it in its own transaction. Both methods first assert that no
 * suspending transaction is active, and both mark success only when the write returned without
 * throwing.
 */
package unnamed;

/**
 * FilterList DAO in the generated style: an INSERT OR REPLACE adapter for whole rows and a shared
 * delete by id, with bound parameters. It holds the database that the scan's FilterList query
 * runs on.
 */
public final class FilterListDao_Impl implements FilterListDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<FilterList> insertionAdapterOfFilterList;
    public final SharedSQLiteStatement preparedStmtOfDeleteById;

    public FilterListDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfFilterList = new EntityInsertionAdapter<FilterList>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FilterList` (`id`,`name`,`desc`,`last_update`,`enabled`,`notify`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, FilterList value) {
                // The id is bound without a null check, so every row must carry an id; name and
                // desc below become SQL NULL when they are unset.
                stmt.delegate.bindString(1, value.id);
                if (value.name == null) {
                    stmt.delegate.bindNull(2);
                } else {
                    stmt.delegate.bindString(2, value.name);
                }
                if (value.desc == null) {
                    stmt.delegate.bindNull(3);
                } else {
                    stmt.delegate.bindString(3, value.desc);
                }
                stmt.delegate.bindLong(4, value.lastUpdate);
                // Booleans are stored as integers: true binds 1 and false binds 0, the same for
                // notify below.
                stmt.delegate.bindLong(5, value.enabled ? 1 : 0);
                stmt.delegate.bindLong(6, value.notify ? 1 : 0);
            }
        };
        this.preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM FilterList WHERE id = ?";
            }
        };
    }

    @Override
    public void insert(FilterList... lists) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole varargs batch shares one transaction: if any row throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
            // call.
            insertionAdapterOfFilterList.insert(lists);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(String id) {
        database.assertNotSuspendingTransaction();
        final FrameworkSQLiteStatement _stmt = preparedStmtOfDeleteById.acquire();
        _stmt.delegate.bindString(1, id);
        database.beginTransaction();
        try {
            // An id that matches no row deletes nothing and raises no error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released in finally, so the shared instance returns for reuse even
            // after a failed delete.
            preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
