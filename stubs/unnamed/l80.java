// Working stand-in for Room's CursorUtil, under the name the callers use: b(cursor, name) = getColumnIndexOrThrow.
package unnamed;

import android.database.Cursor;

public final class l80 {
    public static int b(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
