/*
 * Maps AppEntry objects to and from rows of the Rule table. Writes go through the insertion
 * adapter inside a transaction. The lookup turns one cursor row back into an AppEntry. The delete
 * builds its IN list to fit the number of uids it is given. Every method asserts that the database
 * is not inside a suspending transaction before it touches the database.
 */
package unnamed;

import android.database.Cursor;

/**
 * Rule DAO in the generated style: an INSERT OR REPLACE adapter for whole rows, a lookup by uid
 * and a delete for a list of uids, all with bound parameters.
 */
public final class RuleDao_Impl implements RuleDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AppEntry> insertionAdapterOfRule;

    public RuleDao_Impl(RoomDatabase database) {
        this.database = database;
        // The adapter owns one compiled INSERT statement. It binds each entity in turn to that
        // statement.
        this.insertionAdapterOfRule = new EntityInsertionAdapter<AppEntry>(database) {
            @Override
            public String createQuery() {
                // The columns listed here fix the bind positions 1 to 12 used below. OR REPLACE
                // overwrites a row that conflicts on a key instead of failing.
                return "INSERT OR REPLACE INTO `Rule` (`uid`,`name`,`system`,`notify`,`log`,`only_screen_on`,`only_foreground`,`fav`,`whitelist`,`wifi`,`mobile`,`roaming`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(FrameworkSQLiteStatement stmt, AppEntry value) {
                // The entity's id goes into the uid column. SQLite parameters count from 1, so
                // position 1 is uid.
                stmt.delegate.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.delegate.bindNull(2);
                } else {
                    stmt.delegate.bindString(2, value.name);
                }
                // Booleans are stored as 1 or 0. findByUid reads them back as "!= 0".
                stmt.delegate.bindLong(3, value.system ? 1 : 0);
                stmt.delegate.bindLong(4, value.notify ? 1 : 0);
                stmt.delegate.bindLong(5, value.log ? 1 : 0);
                stmt.delegate.bindLong(6, value.onlyScreenOn ? 1 : 0);
                stmt.delegate.bindLong(7, value.onlyForeground ? 1 : 0);
                stmt.delegate.bindLong(8, value.fav ? 1 : 0);
                stmt.delegate.bindLong(9, value.whitelist ? 1 : 0);
                stmt.delegate.bindLong(10, value.wifiEnabled ? 1 : 0);
                stmt.delegate.bindLong(11, value.mobileEnabled ? 1 : 0);
                stmt.delegate.bindLong(12, value.roamingEnabled ? 1 : 0);
            }
        };
    }

    @Override
    public void insert(AppEntry... rules) {
        database.assertNotSuspendingTransaction();
        // One transaction covers every rule passed in. If insert throws, setTransactionSuccessful
        // is skipped, so endTransaction rolls back all the rows. For example, insert(a, b) with b
        // failing leaves a unwritten as well.
        database.beginTransaction();
        try {
            insertionAdapterOfRule.insert(rules);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The returned rule has no records yet; the scan attaches its packages.
    @Override
    public AppEntry findByUid(int uid) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Rule WHERE uid = ?", 1);
        _statement.bindLong(1, uid);
        database.assertNotSuspendingTransaction();
        // Columns are located by name, not by position, so the order of SELECT * does not matter.
        // getColumnIndexOrThrow throws if a column is missing.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
            final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "notify");
            final int _cursorIndexOfLog = CursorUtil.getColumnIndexOrThrow(_cursor, "log");
            final int _cursorIndexOfOnlyScreenOn = CursorUtil.getColumnIndexOrThrow(_cursor, "only_screen_on");
            final int _cursorIndexOfOnlyForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "only_foreground");
            final int _cursorIndexOfFav = CursorUtil.getColumnIndexOrThrow(_cursor, "fav");
            final int _cursorIndexOfWhitelist = CursorUtil.getColumnIndexOrThrow(_cursor, "whitelist");
            final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
            final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
            final int _cursorIndexOfRoaming = CursorUtil.getColumnIndexOrThrow(_cursor, "roaming");
            final AppEntry _result;
            // Only the first row is read. When no row has this uid, the result is null.
            if (_cursor.moveToFirst()) {
                // The constructor takes uid, name, system, notify, wifi and mobile. The other six
                // flags are set one by one after it.
                _result = new AppEntry(_cursor.getInt(_cursorIndexOfUid),
                        _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                        _cursor.getInt(_cursorIndexOfSystem) != 0,
                        _cursor.getInt(_cursorIndexOfNotify) != 0,
                        _cursor.getInt(_cursorIndexOfWifi) != 0,
                        _cursor.getInt(_cursorIndexOfMobile) != 0);
                _result.log = _cursor.getInt(_cursorIndexOfLog) != 0;
                _result.onlyScreenOn = _cursor.getInt(_cursorIndexOfOnlyScreenOn) != 0;
                _result.onlyForeground = _cursor.getInt(_cursorIndexOfOnlyForeground) != 0;
                _result.fav = _cursor.getInt(_cursorIndexOfFav) != 0;
                _result.whitelist = _cursor.getInt(_cursorIndexOfWhitelist) != 0;
                _result.roamingEnabled = _cursor.getInt(_cursorIndexOfRoaming) != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to its pool even when reading
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByUids(Integer[] uids) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM Rule WHERE uid in (");
        // One placeholder is added per uid. Three uids give "DELETE FROM Rule WHERE uid in
        // (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, uids.length);
        _stringBuilder.append(")");
        final FrameworkSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Integer _item : uids) {
            // A null element binds NULL. An IN test against NULL is never true, so it deletes no
            // row.
            if (_item == null) {
                _stmt.delegate.bindNull(_argIndex);
            } else {
                _stmt.delegate.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only the execution runs inside the transaction; the statement is compiled and bound
        // before it begins.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
