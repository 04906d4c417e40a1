// Working stand-in for Room's EntityInsertionAdapter: binds each entity to the shared INSERT statement and runs it.
package unnamed;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(FrameworkSQLiteStatement statement, T entity);

    public final void insert(T[] entities) {
        FrameworkSQLiteStatement statement = acquire();
        try {
            for (T entity : entities) {
                bind(statement, entity);
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }
}
