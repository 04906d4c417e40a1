// Working stand-in for Room's RoomDatabase: opens the database through the generated open helper and runs transactions on it.
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import java.util.List;

public abstract class RoomDatabase {
    protected volatile SupportSQLiteDatabase mDatabase;
    protected List<Callback> mCallbacks;
    private SupportSQLiteOpenHelper openHelper;
    private InvalidationTracker invalidationTracker;
    private boolean allowMainThreadQueries;

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    public abstract InvalidationTracker createInvalidationTracker();

    public void init(DatabaseConfiguration configuration) {
        openHelper = createOpenHelper(configuration);
        invalidationTracker = createInvalidationTracker();
        allowMainThreadQueries = configuration.allowMainThreadQueries;
    }

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        invalidationTracker.internalInit(db);
    }

    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    // Room rejects calls from inside a coroutine's suspending transaction; there are none here.
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(ec0 query) {
        assertNotMainThread();
        return openHelper.getWritableDatabase().query(query.sql, query.args, null);
    }

    public FrameworkSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        return new FrameworkSQLiteStatement(openHelper.getWritableDatabase().delegate.compileStatement(sql));
    }

    public void beginTransaction() {
        assertNotMainThread();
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
        public boolean allowMainThreadQueries;

        public Builder(Context context, Class<? extends RoomDatabase> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public RoomDatabase build() {
            RoomDatabase db = Room.getGeneratedImplementation(klass, "_Impl");
            db.init(new DatabaseConfiguration(context, name, new SupportSQLiteOpenHelper.Factory(), allowMainThreadQueries));
            return db;
        }
    }
}
