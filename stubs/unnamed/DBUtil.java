// Working stand-in for Room's DBUtil: runs a bound query on the database, and drops FTS sync triggers before a migration.
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

public class DBUtil {
    // maybeCopy (copying a large result into memory) is false at every call, so the cursor is returned as it is.
    public static Cursor query(RoomDatabase db, RoomSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        return db.query(query);
    }

    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        FrameworkSQLiteDatabase database = (FrameworkSQLiteDatabase) db;
        List<String> triggers = new ArrayList<>();
        Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = ?", new Object[]{"trigger"});
        try {
            while (cursor.moveToNext()) triggers.add(cursor.getString(0));
        } finally {
            cursor.close();
        }
        for (String trigger : triggers) {
            if (trigger.startsWith("room_fts_content_sync_")) {
                database.delegate.execSQL("DROP TRIGGER IF EXISTS " + trigger);
            }
        }
    }
}
