// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
/**
 * Holds nothing: context lookups give null, the page size is zero and cursor reads do nothing.
 */
public class EventStore {
    public static Encoding DEFAULT_ENCODING; public Config config;
    public Long findContextId(SQLiteDatabase db, TransportContext c) { return null; }
    public static void readCursor(Cursor c, EventCursorReader r) {}
    public interface DatabaseFunction { Object queryEventsWithMetadata(Object db); }
    public static class Config { public int getPageSize() { return 0; } }
    public static class Metadata { public String key, value; public Metadata(String k, String v, Object o) {} }
}
