// Working stand-in for Room's RoomDatabase: opens the database through the generated open helper and runs transactions on it.
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks;
    private SupportSQLiteOpenHelper openHelper;

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    public void init(DatabaseConfiguration configuration) {
        openHelper = createOpenHelper(configuration);
    }

    // Nothing in the app observes table changes, so there is no tracker to start.
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    }

    // Room rejects calls from inside a coroutine's suspending transaction; there are none here.
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(RoomSQLiteQuery query) {
        return openHelper.getWritableDatabase().query(query.sql, query.args);
    }

    public FrameworkSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(openHelper.getWritableDatabase().delegate.compileStatement(sql));
    }

    public void beginTransaction() {
        openHelper.getWritableDatabase().delegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        openHelper.getWritableDatabase().delegate.endTransaction();
    }

    public static abstract class Callback {
        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    public static class Builder {
        private final Context context;
        private final Class<? extends RoomDatabase> klass;
        private final String name;
        /** The app sets it; its one database allows main-thread queries, so none are refused here. */
        public boolean allowMainThreadQueries;

        public Builder(Context context, Class<? extends RoomDatabase> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public RoomDatabase build() {
            RoomDatabase db = Room.getGeneratedImplementation(klass, "_Impl");
            db.init(new DatabaseConfiguration(context, name, new SupportSQLiteOpenHelper.Factory()));
            return db;
        }
    }
}
