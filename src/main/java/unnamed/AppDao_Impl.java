/*
 * Implements AppDao over the database. upsert writes all given records in one transaction through
 * an INSERT OR REPLACE adapter. findByPackage binds the package name into a SELECT and maps the
 * first row to a KeyedRecord, or returns null when there is none.
 */
package unnamed;

import android.database.Cursor;

/**
 * App DAO in the generated style: an INSERT OR REPLACE adapter keyed by package name and a lookup
 * by package name, with bound parameters.
 */
public final class AppDao_Impl implements AppDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<KeyedRecord> insertionAdapterOfApp;

    public AppDao_Impl(RoomDatabase database) {
        this.database = database;
        // The adapter's statement is built from createQuery, and bind fills its six placeholders
        // in the listed column order.
        this.insertionAdapterOfApp = new EntityInsertionAdapter<KeyedRecord>(database) {
            @Override
            public String createQuery() {
                // On a key conflict, OR REPLACE deletes the existing row and inserts the new one,
                // which makes the write an upsert.
                return "INSERT OR REPLACE INTO `App` (`uid`,`app_name`,`sha256`,`package_name`,`install_date`,`last_update`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, KeyedRecord value) {
                stmt.delegate.bindLong(1, value.uid);
                // app_name and sha256 are bound as NULL when absent. package_name goes straight to
                // bindString, so packageName must not be null.
                if (value.name == null) {
                    stmt.delegate.bindNull(2);
                } else {
                    stmt.delegate.bindString(2, value.name);
                }
                if (value.sha256 == null) {
                    stmt.delegate.bindNull(3);
                } else {
                    stmt.delegate.bindString(3, value.sha256);
                }
                stmt.delegate.bindString(4, value.packageName);
                stmt.delegate.bindLong(5, value.installDate);
                stmt.delegate.bindLong(6, value.lastUpdate);
            }
        };
    }

    @Override
    public void upsert(KeyedRecord... apps) {
        database.assertNotSuspendingTransaction();
        // Everything in the varargs batch commits together. If insert throws,
        // setTransactionSuccessful is skipped, so endTransaction rolls back every row of the call.
        // An empty array commits nothing.
        database.beginTransaction();
        try {
            insertionAdapterOfApp.insert(apps);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public KeyedRecord findByPackage(String packageName) {
        // The 1 is the number of bound arguments. The query object is released in finally, so it
        // can be used again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM App WHERE package_name = ?", 1);
        _statement.bindString(1, packageName);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is resolved by name once. If a column is missing,
            // getColumnIndexOrThrow throws instead of reading a wrong column.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
            final int _cursorIndexOfSha256 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha256");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final KeyedRecord _result;
            // Only the first matching row is read. With no match the result is null.
            if (_cursor.moveToFirst()) {
                _result = new KeyedRecord(_cursor.getInt(_cursorIndexOfUid),
                        _cursor.isNull(_cursorIndexOfAppName) ? null : _cursor.getString(_cursorIndexOfAppName),
                        _cursor.getString(_cursorIndexOfPackageName),
                        _cursor.getLong(_cursorIndexOfInstallDate),
                        _cursor.getLong(_cursorIndexOfLastUpdate));
                // sha256 is not a constructor argument, so it is set on the record after it is
                // built.
                _result.sha256 = _cursor.isNull(_cursorIndexOfSha256) ? null : _cursor.getString(_cursorIndexOfSha256);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both return and exception, so the cursor is always closed and the query
            // always released.
            _cursor.close();
            _statement.release();
        }
    }
}
