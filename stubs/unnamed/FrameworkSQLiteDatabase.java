// Working stand-in for androidx.sqlite's FrameworkSQLiteDatabase: wraps android.database.sqlite.SQLiteDatabase as `delegate`.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    public final SQLiteDatabase delegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    // Binds each argument with its own type (Long or String), not as strings.
    public Cursor query(String sql, final Object[] bindArgs) {
        return delegate.rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < bindArgs.length; i++) {
                Object arg = bindArgs[i];
                if (arg instanceof Long) {
                    query.bindLong(i + 1, (Long) arg);
                } else {
                    query.bindString(i + 1, (String) arg);
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, new String[0], null);
    }
}
