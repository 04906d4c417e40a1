/*
 * Implements the database. Each DAO accessor builds its DAO on first call and returns that same
 * object afterwards, and createOpenHelper wires the schema into the SQLite open helper. Its
 * RoomOpenHelper delegate creates six tables plus room_master_table and drops them. It also checks
 * that every table's columns match what the code expects and, on open, records the database and
 * starts invalidation tracking. The identity hash written into room_master_table is the same
 * string passed to RoomOpenHelper. The table names given to the invalidation tracker match the
 * created tables. So changing a table means changing its CREATE statement and validation map
 * together, and a new table also needs the tracker and drop list.
 */
package pelsara.firewall.blockdomain.database;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.AppDao;
import unnamed.AppDao_Impl;
import unnamed.AppLogConnectionDao;
import unnamed.AppLogConnectionDao_Impl;
import unnamed.AppLogDao;
import unnamed.AppLogDao_Impl;
import unnamed.DBUtil;
import unnamed.DatabaseConfiguration;
import unnamed.FilterListDao;
import unnamed.FilterListDao_Impl;
import unnamed.FrameworkSQLiteDatabase;
import unnamed.InvalidationTracker;
import unnamed.RoomOpenHelper;
import unnamed.RuleDao;
import unnamed.RuleDao_Impl;
import unnamed.SupportSQLiteDatabase;
import unnamed.SupportSQLiteOpenHelper;
import unnamed.TableInfo;

public final class DatabaseChooser_Impl extends DatabaseChooser {
    /**
     * Each field is volatile so the double-checked accessors below publish a fully built DAO to
     * other threads; null means the DAO has not been built yet.
     */
    public volatile AppDao _appDao;
    public volatile AppLogDao _appLogDao;
    public volatile AppLogConnectionDao _appLogConnectionDao;
    public volatile FilterListDao _filterListDao;
    public volatile RuleDao _ruleDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views; the six names are the tables
        // whose changes observers can be notified of, and they must match the table names created
        // below.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "App", "Rule", "AppLog", "AppLogConnection", "FilterList", "ResourceRecord");
    }

    @Override
    public AppDao appDao() {
        // The fast path reads the volatile field without locking; on null the lock on this object
        // is taken and the field checked again, so concurrent first calls create only one
        // AppDao_Impl.
        if (this._appDao != null) {
            return this._appDao;
        } else {
            synchronized(this) {
                if(this._appDao == null) {
                    // Only the thread that still finds null inside the lock constructs the DAO;
                    // the others return what it stored.
                    this._appDao = new AppDao_Impl(this);
                }
                return this._appDao;
            }
        }
    }

    @Override
    public RuleDao ruleDao() {
        // Same pattern as appDao: at most one RuleDao_Impl exists per database object.
        if (this._ruleDao != null) {
            return this._ruleDao;
        } else {
            synchronized(this) {
                if(this._ruleDao == null) {
                    this._ruleDao = new RuleDao_Impl(this);
                }
                return this._ruleDao;
            }
        }
    }

    @Override
    public AppLogDao appLogDao() {
        // Same pattern: at most one AppLogDao_Impl per database object.
        if (this._appLogDao != null) {
            return this._appLogDao;
        } else {
            synchronized(this) {
                if(this._appLogDao == null) {
                    this._appLogDao = new AppLogDao_Impl(this);
                }
                return this._appLogDao;
            }
        }
    }

    @Override
    public AppLogConnectionDao appLogConnectionDao() {
        // Same pattern; BlockDomainRepository casts this result to AppLogConnectionDao_Impl to
        // reach its update statement, so the object built here must stay that type.
        if (this._appLogConnectionDao != null) {
            return this._appLogConnectionDao;
        } else {
            synchronized(this) {
                if(this._appLogConnectionDao == null) {
                    this._appLogConnectionDao = new AppLogConnectionDao_Impl(this);
                }
                return this._appLogConnectionDao;
            }
        }
    }

    @Override
    public FilterListDao filterListDao() {
        // Same pattern: at most one FilterListDao_Impl per database object.
        if (this._filterListDao != null) {
            return this._filterListDao;
        } else {
            synchronized(this) {
                if(this._filterListDao == null) {
                    this._filterListDao = new FilterListDao_Impl(this);
                }
                return this._filterListDao;
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Factory, context and name come from the configuration produced by Room.databaseBuilder;
        // in BlockDomainRepository the name is "firewall_db".
        final SupportSQLiteOpenHelper.Factory _factory = configuration.sqliteOpenHelperFactory;
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The delegate's version 1 is the schema version the helper opens this database at.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Every CREATE uses IF NOT EXISTS, so an existing table is left unchanged. App is
            // keyed by package_name, not uid, so several rows may share one uid; Rule is keyed by
            // uid. AppLog, AppLogConnection and ResourceRecord get AUTOINCREMENT ids, while
            // FilterList uses a text id. The last statement writes the identity hash into
            // room_master_table row 42 with INSERT OR REPLACE, so that table keeps a single row.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `App` (`uid` INTEGER NOT NULL, `app_name` TEXT, `sha256` TEXT, `package_name` TEXT NOT NULL, `install_date` INTEGER NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `Rule` (`uid` INTEGER NOT NULL, `name` TEXT, `system` INTEGER NOT NULL, `notify` INTEGER NOT NULL, `log` INTEGER NOT NULL, `only_screen_on` INTEGER NOT NULL, `only_foreground` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `whitelist` INTEGER NOT NULL, `wifi` INTEGER NOT NULL, `mobile` INTEGER NOT NULL, `roaming` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `AppLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `destination` TEXT, `is_domain` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `blocked_reason` TEXT, `network_type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `connected_count` INTEGER NOT NULL)");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `AppLogConnection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appLogId` INTEGER NOT NULL, `ip` TEXT, `time` INTEGER NOT NULL, `port` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, `version` INTEGER NOT NULL)");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `FilterList` (`id` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `last_update` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `notify` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `ResourceRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ttl` INTEGER NOT NULL, `time` INTEGER NOT NULL, `qname` TEXT, `aname` TEXT, `resource` TEXT)");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae7b9ab391523b363e1286b25753cd96')");
            }

            // Drops the six entity tables with IF EXISTS so absent tables are skipped;
            // room_master_table is not dropped here.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("DROP TABLE IF EXISTS `App`");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("DROP TABLE IF EXISTS `Rule`");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("DROP TABLE IF EXISTS `AppLog`");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("DROP TABLE IF EXISTS `AppLogConnection`");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("DROP TABLE IF EXISTS `FilterList`");
                ((FrameworkSQLiteDatabase) _db).delegate.execSQL("DROP TABLE IF EXISTS `ResourceRecord`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialized and before any
                // callback runs, so both work against the database just opened.
                mDatabase = _db;
                // Sets up change tracking on this connection for the tables named in
                // createInvalidationTracker.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Each registered callback's onOpen is called in list order with the same
                        // database.
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before a migration and removes any full-text-search sync triggers present
                // in the database.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Tables are checked in the order App, Rule, AppLog, AppLogConnection, FilterList,
            // ResourceRecord. For each, an expected TableInfo is built and compared with
            // TableInfo.read of the live table. The first mismatch returns an invalid result
            // naming that table, with the expected and found descriptions, and the tables after it
            // are not checked.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(6);
                // Column arguments are name, SQLite type, not-null flag, primary-key position (0 =
                // not in the key), default value and created-from; they must mirror the CREATE
                // statement. For example, "uid INTEGER NOT NULL" gives true and 0, and nullable
                // app_name gives false.
                _columnsApp.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                _columnsApp.put("app_name", new TableInfo.Column("app_name", "TEXT", false, 0, null, 1));
                _columnsApp.put("sha256", new TableInfo.Column("sha256", "TEXT", false, 0, null, 1));
                // package_name is App's only key column, so its key position is 1.
                _columnsApp.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, 1));
                _columnsApp.put("install_date", new TableInfo.Column("install_date", "INTEGER", true, 0, null, 1));
                _columnsApp.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
                // The empty sets declare no foreign keys and no indices for App.
                final TableInfo _infoApp = new TableInfo("App", _columnsApp, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingApp = TableInfo.read(_db, "App");
                // A missing column, an extra column, or a changed type or nullability makes equals
                // false and ends validation here.
                if (!_infoApp.equals(_existingApp))
                    return new RoomOpenHelper.ValidationResult(false, "App(com.protectstar.firewall.database.app.App).\n"
                            + " Expected:\n" + _infoApp + "\n"
                            + " Found:\n" + _existingApp);
                // Capacity 12 matches Rule's twelve columns.
                final HashMap<String, TableInfo.Column> _columnsRule = new HashMap<String, TableInfo.Column>(12);
                // Here uid is the key at position 1, unlike App where uid is an ordinary column.
                _columnsRule.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsRule.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsRule.put("system", new TableInfo.Column("system", "INTEGER", true, 0, null, 1));
                _columnsRule.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0, null, 1));
                _columnsRule.put("log", new TableInfo.Column("log", "INTEGER", true, 0, null, 1));
                _columnsRule.put("only_screen_on", new TableInfo.Column("only_screen_on", "INTEGER", true, 0, null, 1));
                _columnsRule.put("only_foreground", new TableInfo.Column("only_foreground", "INTEGER", true, 0, null, 1));
                _columnsRule.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0, null, 1));
                _columnsRule.put("whitelist", new TableInfo.Column("whitelist", "INTEGER", true, 0, null, 1));
                _columnsRule.put("wifi", new TableInfo.Column("wifi", "INTEGER", true, 0, null, 1));
                _columnsRule.put("mobile", new TableInfo.Column("mobile", "INTEGER", true, 0, null, 1));
                _columnsRule.put("roaming", new TableInfo.Column("roaming", "INTEGER", true, 0, null, 1));
                final TableInfo _infoRule = new TableInfo("Rule", _columnsRule, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingRule = TableInfo.read(_db, "Rule");
                if (!_infoRule.equals(_existingRule))
                    return new RoomOpenHelper.ValidationResult(false, "Rule(com.protectstar.firewall.database.rule.Rule).\n"
                            + " Expected:\n" + _infoRule + "\n"
                            + " Found:\n" + _existingRule);
                // Capacity 9 matches AppLog's nine columns; id is the autoincrement key at
                // position 1.
                final HashMap<String, TableInfo.Column> _columnsAppLog = new HashMap<String, TableInfo.Column>(9);
                _columnsAppLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAppLog.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                _columnsAppLog.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, 1));
                _columnsAppLog.put("is_domain", new TableInfo.Column("is_domain", "INTEGER", true, 0, null, 1));
                _columnsAppLog.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                _columnsAppLog.put("blocked_reason", new TableInfo.Column("blocked_reason", "TEXT", false, 0, null, 1));
                _columnsAppLog.put("network_type", new TableInfo.Column("network_type", "INTEGER", true, 0, null, 1));
                _columnsAppLog.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsAppLog.put("connected_count", new TableInfo.Column("connected_count", "INTEGER", true, 0, null, 1));
                final TableInfo _infoAppLog = new TableInfo("AppLog", _columnsAppLog, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingAppLog = TableInfo.read(_db, "AppLog");
                // Reached only after App and Rule have already matched.
                if (!_infoAppLog.equals(_existingAppLog))
                    return new RoomOpenHelper.ValidationResult(false, "AppLog(com.protectstar.firewall.database.applog.AppLog).\n"
                            + " Expected:\n" + _infoAppLog + "\n"
                            + " Found:\n" + _existingAppLog);
                // AppLogConnection has seven columns; only id is a key column.
                final HashMap<String, TableInfo.Column> _columnsAppLogConnection = new HashMap<String, TableInfo.Column>(7);
                _columnsAppLogConnection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // With empty foreign-key sets below, appLogId is checked only as a NOT NULL
                // INTEGER column.
                _columnsAppLogConnection.put("appLogId", new TableInfo.Column("appLogId", "INTEGER", true, 0, null, 1));
                _columnsAppLogConnection.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, 1));
                _columnsAppLogConnection.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsAppLogConnection.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, 1));
                _columnsAppLogConnection.put("protocol", new TableInfo.Column("protocol", "INTEGER", true, 0, null, 1));
                _columnsAppLogConnection.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                final TableInfo _infoAppLogConnection = new TableInfo("AppLogConnection", _columnsAppLogConnection, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingAppLogConnection = TableInfo.read(_db, "AppLogConnection");
                if (!_infoAppLogConnection.equals(_existingAppLogConnection))
                    return new RoomOpenHelper.ValidationResult(false, "AppLogConnection(com.protectstar.firewall.database.applog.AppLogConnection).\n"
                            + " Expected:\n" + _infoAppLogConnection + "\n"
                            + " Found:\n" + _existingAppLogConnection);
                // FilterList has six columns, and its key is a text id.
                final HashMap<String, TableInfo.Column> _columnsFilterList = new HashMap<String, TableInfo.Column>(6);
                // TEXT with key position 1, matching "id TEXT NOT NULL" plus "PRIMARY KEY(id)" in
                // the CREATE statement.
                _columnsFilterList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsFilterList.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsFilterList.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                _columnsFilterList.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, 1));
                _columnsFilterList.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                _columnsFilterList.put("notify", new TableInfo.Column("notify", "INTEGER", true, 0, null, 1));
                final TableInfo _infoFilterList = new TableInfo("FilterList", _columnsFilterList, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingFilterList = TableInfo.read(_db, "FilterList");
                if (!_infoFilterList.equals(_existingFilterList))
                    return new RoomOpenHelper.ValidationResult(false, "FilterList(com.protectstar.firewall.database.filterlist.FilterList).\n"
                            + " Expected:\n" + _infoFilterList + "\n"
                            + " Found:\n" + _existingFilterList);
                // ResourceRecord has six columns; ttl and time are not null, while qname, aname
                // and resource may be null.
                final HashMap<String, TableInfo.Column> _columnsResourceRecord = new HashMap<String, TableInfo.Column>(6);
                _columnsResourceRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsResourceRecord.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, 1));
                _columnsResourceRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                _columnsResourceRecord.put("qname", new TableInfo.Column("qname", "TEXT", false, 0, null, 1));
                _columnsResourceRecord.put("aname", new TableInfo.Column("aname", "TEXT", false, 0, null, 1));
                _columnsResourceRecord.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, 1));
                final TableInfo _infoResourceRecord = new TableInfo("ResourceRecord", _columnsResourceRecord, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingResourceRecord = TableInfo.read(_db, "ResourceRecord");
                if (!_infoResourceRecord.equals(_existingResourceRecord))
                    return new RoomOpenHelper.ValidationResult(false, "ResourceRecord(com.protectstar.firewall.database.resourcerecord.ResourceRecord).\n"
                            + " Expected:\n" + _infoResourceRecord + "\n"
                            + " Found:\n" + _existingResourceRecord);
                // Reached only when all six tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {}
        }, "ae7b9ab391523b363e1286b25753cd96", "d2a768e42ff785a464fa54a23e2adecb");
        // This check runs after the callback is built but before the factory is called, so a
        // missing context fails with IllegalArgumentException and no helper is created.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The factory returns a helper for the database named in the configuration; it reports
        // creation, migration and opening to _openCallback.
        final SupportSQLiteOpenHelper _helper = _factory.create(new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false));
        return _helper;
    }
}
