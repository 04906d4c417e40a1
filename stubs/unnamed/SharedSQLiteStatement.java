// Working stand-in for Room's SharedSQLiteStatement: one compiled statement that callers take under `lock` and give back.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    public final AtomicBoolean lock = new AtomicBoolean(false);
    public final RoomDatabase database;
    public volatile FrameworkSQLiteStatement cachedStatement;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    // The cached statement is handed out while nobody holds it; otherwise a fresh one is compiled.
    public FrameworkSQLiteStatement acquire() {
        if (lock.compareAndSet(false, true)) {
            if (cachedStatement == null) {
                cachedStatement = database.compileStatement(createQuery());
            }
            return cachedStatement;
        }
        return database.compileStatement(createQuery());
    }

    public void release(FrameworkSQLiteStatement statement) {
        if (statement == cachedStatement) {
            lock.set(false);
        }
    }
}
