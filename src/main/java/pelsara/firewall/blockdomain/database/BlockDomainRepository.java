/*
 * Holds the app's database access and its in-memory key state. The constructor opens one
 * process-wide database through a double-checked lock on DatabaseChooser.instance and takes its
 * five DAOs. It then starts two background jobs, but only if the stored firstLaunch flag is false:
 * a domain scan on the read executor, and a write of the current time through the connection DAO
 * on a separate write executor. A boolean flag for each job keeps it from being queued twice.
 * unregisterKey edits either the user-id list or the whitelist set and persists the change through
 * PinStorage.
 */
package pelsara.firewall.blockdomain.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

import unnamed.AppDao;
import unnamed.AppInitializer;
import unnamed.AppLogConnectionDao;
import unnamed.AppLogConnectionDao_Impl;
import unnamed.AppLogDao;
import unnamed.BackgroundTask;
import unnamed.DomainEntry;
import unnamed.FilterListDao;
import unnamed.FrameworkSQLiteStatement;
import unnamed.PinStorage;
import unnamed.Room;
import unnamed.RoomDatabase;
import unnamed.RuleDao;
import unnamed.AppEntry;
import unnamed.SharedSQLiteStatement;
import unnamed.TaskExecutor;
import unnamed.TaskExecutors;

public class BlockDomainRepository {
    public final AppDao appDao;
    public final FilterListDao filterListDao;
    public final RuleDao ruleDao;
    public final AppLogDao appLogDao;
    public final AppLogConnectionDao appLogConnectionDao;
    public final Context appContext;

    public boolean dataLoaded = false;
    public DomainLoadTask callback;
    public boolean updatingTimestamp = false;
    public TaskExecutor readExecutor;
    public TaskExecutor writeExecutor;

    public final PinStorage preferences;
    /**
     * Maps a key to its type string; unregisterKey ignores keys with no entry here and removes the
     * entry of a "user_id" key once handled.
     */
    public final HashMap<String, String> keyTypes = new HashMap<>();
    public final HashMap<String, DomainEntry> cachedEntries = new HashMap<>();

    public boolean loadingDomains = false;
    public final HashMap<Integer, AppEntry> rulesByUid = new HashMap<>();
    /**
     * Insertion order is kept, so the list saved under "user_id" holds the remaining ids in the
     * order they were added.
     */
    public final LinkedHashSet<String> userIds = new LinkedHashSet<>();

    /**
     * Saved as a whole under "whitelist_domains" each time a new key is added.
     */
    public final HashSet<String> whitelistDomains = new HashSet<>();

    public interface DomainLoadTask {
    }

    public BlockDomainRepository(final Context appContext) {
        this.appContext = appContext;
        this.preferences = new PinStorage(appContext);
        AppInitializer.initialize(appContext);

        // Double-checked locking: the unlocked test skips synchronizing once the database exists,
        // and the re-test inside the lock stops two threads that both saw null from each building
        // one; the volatile field makes the finished instance visible to other threads.
        if (DatabaseChooser.instance == null) {
            synchronized (DatabaseChooser.class) {
                if (DatabaseChooser.instance == null) {
                    RoomDatabase.Builder builder =
                            Room.databaseBuilder(appContext, DatabaseChooser.class, "firewall_db");
                    // Main-thread queries are allowed, so DAO calls made by callers on the UI
                    // thread are not rejected by Room.
                    builder.allowMainThreadQueries = true;
                    DatabaseChooser.instance = (DatabaseChooser) builder.build();
                }
            }
        }
        DatabaseChooser db = DatabaseChooser.instance;
        appDao = db.appDao();
        filterListDao = db.filterListDao();
        ruleDao = db.ruleDao();

        appLogDao = db.appLogDao();
        appLogConnectionDao = db.appLogConnectionDao();

        // getBoolean defaults to true, so on a fresh install with no stored flag nothing is
        // loaded; work starts only once the flag has been stored as false. The DAOs are assigned
        // above because the scan task receives this object.
        if (!preferences.preferences.getBoolean("firstLaunch", true)) {
            loadDomains();
            updateLastLaunch();
        }
    }

    public void updateLastLaunch() {
        // updatingTimestamp stays true from scheduling until onPostExecute, so calls made while a
        // write is pending are dropped rather than queued.
        if (!updatingTimestamp) {
            updatingTimestamp = true;
            if (writeExecutor == null) {
                writeExecutor = new TaskExecutors.PoolExecutor();
            }
            writeExecutor.execute(new BackgroundTask<Void>() {
                @Override
                public Void doInBackground() {
                    // Runs the connection DAO's shared update statement with the current time in a transaction
                    long currentTimeMillis = System.currentTimeMillis();
                    AppLogConnectionDao_Impl dao = (AppLogConnectionDao_Impl) appLogConnectionDao;
                    dao.database.assertNotSuspendingTransaction();
                    // acquire hands out the DAO's shared update statement; position 1 is bound to
                    // the current time before the transaction begins.
                    FrameworkSQLiteStatement statement = dao.updateStatement.acquire();
                    statement.delegate.bindLong(1, currentTimeMillis);
                    dao.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        dao.database.setTransactionSuccessful();
                    } finally {
                        // endTransaction in finally commits only if setTransactionSuccessful was
                        // reached and rolls back otherwise; afterwards the shared statement's lock
                        // is cleared when this is its cached instance, so the next acquire can
                        // reuse it.
                        dao.database.endTransaction();
                        SharedSQLiteStatement sharedStatement = dao.updateStatement;
                        if (statement == sharedStatement.cachedStatement) {
                            sharedStatement.lock.set(false);
                        }
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    updatingTimestamp = false;
                }
            });
        }
    }

    public TaskExecutor getReadExecutor() {
        if (readExecutor == null) {
            TaskExecutors.PoolExecutor executor = new TaskExecutors.PoolExecutor();
            // Created on first use with threadCount 1 and then reused, so read tasks such as the
            // domain scan all go through this one executor rather than the write executor.
            executor.threadCount = 1;
            readExecutor = executor;
        }
        return readExecutor;
    }

    public void loadDomains() {
        // While loadingDomains is set, a further call queues no second scan.
        if (!loadingDomains) {
            loadingDomains = true;
            getReadExecutor().execute(new AppScanTask(this));
        }
    }

    public void unregisterKey(String key) {
        final String type;
        // A null key, or a key with no recorded type, returns without changing anything.
        if (key == null || (type = keyTypes.get(key)) == null)
            return;

        // Example: key "k" of type "user_id" that is in userIds has its type entry and id removed,
        // and the list is saved; a second call for "k" returns early because keyTypes no longer
        // holds it.
        if (type.equals("user_id")) {
            keyTypes.remove(key);
            if (userIds.remove(key))
                preferences.putList("user_id", new ArrayList<>(userIds));
        } else {
            // Any other type adds the key to whitelistDomains and saves the set only if the add
            // changed it; the key's keyTypes entry stays in place.
            if (whitelistDomains.add(key))
                preferences.putStringSet("whitelist_domains", whitelistDomains);
        }
    }
}
