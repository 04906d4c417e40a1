// Working stand-in for androidx.sqlite's FrameworkSQLiteDatabase: wraps android.database.sqlite.SQLiteDatabase as `delegate`.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

public class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    public final SQLiteDatabase delegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    // Binds each argument with its own type (Long, String or null), not as strings.
    public Cursor query(String sql, final Object[] bindArgs, CancellationSignal signal) {
        return delegate.rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; bindArgs != null && i < bindArgs.length; i++) {
                Object arg = bindArgs[i];
                if (arg == null) {
                    query.bindNull(i + 1);
                } else if (arg instanceof Long) {
                    query.bindLong(i + 1, (Long) arg);
                } else {
                    query.bindString(i + 1, arg.toString());
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, new String[0], null, signal);
    }
}
