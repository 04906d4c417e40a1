// Working stand-in for Room's CursorUtil: a column's index, or an exception when the cursor has no such column.
package unnamed;

import android.database.Cursor;

public final class CursorUtil {
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
