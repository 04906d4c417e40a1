// Working stand-in for androidx.sqlite's SupportSQLiteOpenHelper (with its framework factory): an android SQLiteOpenHelper that reports to a Callback.
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps an android SQLiteOpenHelper whose onCreate, onUpgrade and onOpen each pass a new
 * FrameworkSQLiteDatabase wrapper to the Callback; the file is opened by name in the context's
 * usual database directory.
 */
public class SupportSQLiteOpenHelper {
    private final SQLiteOpenHelper delegate;

    public SupportSQLiteOpenHelper(final Configuration configuration) {
        final Callback callback = configuration.callback;
        delegate = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new FrameworkSQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(new FrameworkSQLiteDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(new FrameworkSQLiteDatabase(db));
            }
        };
    }

    public FrameworkSQLiteDatabase getWritableDatabase() {
        return new FrameworkSQLiteDatabase(delegate.getWritableDatabase());
    }

    public static class Factory {
        public SupportSQLiteOpenHelper create(Configuration configuration) {
            return new SupportSQLiteOpenHelper(configuration);
        }
    }

    public static class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        /**
         * useNoBackupDirectory is ignored in this stub, unlike androidx.sqlite, which then puts
         * the file in the no-backup files directory.
         */
        public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    public static abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public abstract void onOpen(SupportSQLiteDatabase db);
    }
}
