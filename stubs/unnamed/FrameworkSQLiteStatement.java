// Working stand-in for androidx.sqlite's FrameworkSQLiteStatement: wraps android.database.sqlite.SQLiteStatement as `delegate`.
package unnamed;

import android.database.sqlite.SQLiteStatement;

/**
 * Forwards each call unchanged to the wrapped framework statement and returns its result.
 */
public class FrameworkSQLiteStatement {
    public final SQLiteStatement delegate;

    public FrameworkSQLiteStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public int executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }
}
