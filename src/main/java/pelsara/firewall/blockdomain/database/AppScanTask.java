/*
 * Runs as a background task that brings the owner repository's rule and app tables up to date with
 * the installed packages, then fills its in-memory domain maps. doInBackground gets the app list
 * (a fresh PackageManager query when the shared cache is null or empty, otherwise the cached
 * list). For each app it finds or inserts an AppEntry in Rule and a KeyedRecord in App, grouping
 * the records under their rule in owner.rulesByUid, and addSpecialApp does the same for uid 0 and
 * uid 1021. Unless cancelled, every Rule uid missing from rulesByUid is then deleted from App,
 * Rule, AppLogConnection and AppLog, and each filter list's domains are loaded into
 * owner.cachedEntries, keyTypes, userIds and whitelistDomains. onPostExecute clears the loading
 * flag, updates the splash screen's first-launch preferences and starts a DataLoader only while
 * owner.dataLoaded is false.
 */
package pelsara.firewall.blockdomain.database;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.activity.SplashScreen;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AppDao_Impl;
import unnamed.AppLogDao_Impl;
import unnamed.AppEntry;
import unnamed.BackgroundTask;
import unnamed.DataLoader;
import unnamed.FilterList;
import unnamed.FilterListDao_Impl;
import unnamed.KeyedRecord;
import unnamed.RuleDao_Impl;
import unnamed.TaskScheduler;
import unnamed.RoomSQLiteQuery;
import unnamed.FrameworkSQLiteStatement;
import unnamed.CursorUtil;
import unnamed.StringUtil;
import unnamed.DBUtil;

/**
 * Scans installed packages into the owner's Rule and App tables and its rulesByUid map, deletes
 * rows for uids absent from the scan, then loads every filter list's domains into the owner's
 * in-memory maps.
 */
public class AppScanTask extends BackgroundTask<Void> {
    /**
     * Repository whose DAOs, preferences, context and in-memory maps (rulesByUid, cachedEntries,
     * keyTypes, userIds, whitelistDomains) this task both reads and fills.
     */
    public final BlockDomainRepository owner;

    /**
     * Only stores the repository; all scanning and loading happens in doInBackground.
     */
    public AppScanTask(BlockDomainRepository repository) {
        this.owner = repository;
    }

    /**
     * Does all database and package work off the main thread and returns null; its results live
     * only in owner's tables and maps.
     */
    @Override
    public Void doInBackground() {

        // The "0%" progress is posted to the main handler before any package work starts, and is
        // skipped if the task is already cancelled.
        if (!cancelled) TaskScheduler.mainHandler.post(new BackgroundTask.ProgressRunnable(AppScanTask.this, "0%"));

        PackageManager packageManager = this.owner.appContext.getPackageManager();

        Context context = this.owner.appContext;
        // Local view of the shared static cache; the branches below either replace that cache or
        // reuse and extend the same list object.
        List<ApplicationInfo> cachedApps = Utility.PackageHelper.installedApps;
        List<ApplicationInfo> apps = null;
        // A null or empty cached list triggers a fresh query.
        // The result is written back to the shared cache.
        if (cachedApps == null) {
            apps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            Utility.PackageHelper.installedApps = apps;
        } else {
            if (cachedApps.isEmpty()) {
                apps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                Utility.PackageHelper.installedApps = apps;
            } else {
                Process exec = null;
                try {
                    // The shell command's output only chooses the branch below: no first line
                    // keeps the cache as it is, while any line leads to the block that adds this
                    // app's own ApplicationInfo.
                    exec = Runtime.getRuntime().exec("pm list packages");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                String readLine = null;

                try {
                    readLine = bufferedReader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With no output the process is waited on and the cached list is used unchanged,
                // so apps is non-null and the next block is skipped.
                if (readLine == null) {
                    try {
                        exec.waitFor();
                        bufferedReader.close();
                        apps = Utility.PackageHelper.installedApps;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The running app's ApplicationInfo is appended to the shared cache in place, only
                // if contains reports it absent, so apps and the cache stay the same list.
                if (apps == null) {
                    readLine.substring(cachedApps.indexOf(58) + 1);
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    if (!Utility.PackageHelper.installedApps.contains(applicationInfo))
                        Utility.PackageHelper.installedApps.add(applicationInfo);
                    apps = Utility.PackageHelper.installedApps;
                    // The rest of the output is not read; destroying the process closes its pipes.
                    exec.destroy();
                }
            }
        }

        // total is the divisor for the progress percentage computed in the finally block below.
        final int total = apps.size();
        int i = 0;

        // cancelled is checked at the top of each iteration, so a cancel stops the scan before the
        // next app while the current one still finishes.
        for (final ApplicationInfo packageInfo : apps) {
            if (cancelled) break;
            // The running app's own package is skipped, so it never gets a rule or App record from
            // this loop.
            if (packageInfo.packageName.equals(this.owner.appContext.getPackageName())) continue;
            // Any Throwable from one app is swallowed by the catch below, so a failing package is
            // skipped, the loop continues, and progress still advances in finally.
            try {

                String name = packageInfo.loadLabel(packageManager).toString();

                // An existing rule for this uid is reused as stored; only a uid with no row gets a
                // new AppEntry whose last three arguments come from the new-app preferences.
                AppEntry rule = this.owner.ruleDao.findByUid(packageInfo.uid);
                if (rule == null) {
                    rule = new AppEntry(
                            packageInfo.uid,
                            Utility.PackageHelper.getUidLabel(owner.appContext, packageInfo.uid, name),
                            Utility.PackageHelper.isSystemOrOldApp(packageManager, packageInfo),
                            this.owner.preferences.preferences.getBoolean("new_apps_notify", false),
                            this.owner.preferences.preferences.getBoolean("new_apps_internet", true),
                            this.owner.preferences.preferences.getBoolean("new_apps_internet", true)
                    );
                    this.owner.ruleDao.insert(rule);
                }

                // App rows are looked up by package name, so packages sharing a uid each get their
                // own KeyedRecord but share one rule.
                KeyedRecord appInfo = this.owner.appDao.findByPackage(packageInfo.packageName);
                if (appInfo == null) {
                    // getPackageInfo can throw for a package that has disappeared; the catch below
                    // then skips the rest of this app, after its rule may already be inserted.
                    PackageInfo packageManInfo = packageManager.getPackageInfo(packageInfo.packageName, 0);
                    appInfo = new KeyedRecord(packageInfo.uid, name, packageInfo.packageName,
                            packageManInfo.firstInstallTime, packageManInfo.lastUpdateTime);
                    this.owner.appDao.upsert(appInfo);

                } else if (!name.equals(appInfo.name)) {
                    appInfo.name = name;
                    this.owner.appDao.upsert(appInfo);
                }

                // When the map already holds this id, the record joins the stored entry's records
                // (only on KitKat and later); otherwise this rule is stored with its first record.
                // Keys of this map are what the cleanup below treats as still installed.
                if (this.owner.rulesByUid.containsKey(rule.id)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        this.owner.rulesByUid.get(rule.id).records.add(appInfo);
                    }
                } else {
                    rule.records.add(appInfo);
                    this.owner.rulesByUid.put(rule.id, rule);
                }

            } catch (Throwable e) {
            } finally {
                // Progress is reported for the apps handled before this one
                double done = i;
                i++;
                // With total 4, the four apps report round(0/4*100)=0%, 25%, 50% and 75%; the last
                // app does not report 100%.
                publishProgress(Math.round(done / total * 100.0) + "%");
            }
        }

        // Uid 0 and uid 1021 have no package, so they are registered after the scan. This keeps
        // them in rulesByUid and out of the cleanup.
        addSpecialApp(0, this.owner.appContext.getString(R.string.title_root), "android.root", true);
        addSpecialApp(1021, this.owner.appContext.getString(R.string.title_gpsdaemon), "android.gps", true);

        // A cancelled scan has not reached every app, so it deletes nothing.
        if (cancelled) return null;

        // Remove uninstalled apps
        RuleDao_Impl ruleDaoImpl = (RuleDao_Impl) this.owner.ruleDao;
        // Every uid in Rule that was not registered in this run counts as uninstalled. That
        // includes uids not reached because of an exception.
        RoomSQLiteQuery uidQuery = RoomSQLiteQuery.acquire("SELECT uid FROM Rule", 0);
        // Same query pattern as the DAOs use: assert no suspending transaction, query through a
        // cursor, then close the cursor and release the pooled query in finally.
        ruleDaoImpl.database.assertNotSuspendingTransaction();
        Cursor uidCursor = DBUtil.query(ruleDaoImpl.database, uidQuery, false, null);
        List<Integer> currentUids;
        try {
            currentUids = new ArrayList<>(uidCursor.getCount());
            while (uidCursor.moveToNext()) {
                // A NULL uid is kept as a null entry and is later bound as SQL NULL in each
                // delete.
                currentUids.add(uidCursor.isNull(0) ? null : Integer.valueOf(uidCursor.getInt(0)));
            }
        } finally {
            uidCursor.close();
            uidQuery.release();
        }
        // Example: Rule holds uids 0, 1021, 10050 and 10077 and this run registered 0, 1021 and
        // 10050, so only 10077 is left as uninstalled.
        currentUids.removeAll(this.owner.rulesByUid.keySet());

        Integer[] uninstalledUids = currentUids.toArray(new Integer[0]);

        AppDao_Impl appDaoImpl = (AppDao_Impl) this.owner.appDao;
        appDaoImpl.database.assertNotSuspendingTransaction();
        StringBuilder appSql = new StringBuilder();
        appSql.append("DELETE FROM App WHERE uid in (");
        // One placeholder is written per uninstalled uid; with none, the IN list is empty and
        // SQLite deletes no rows.
        StringUtil.appendPlaceholders(appSql, uninstalledUids.length);
        appSql.append(")");
        FrameworkSQLiteStatement appStatement = appDaoImpl.database.compileStatement(appSql.toString());
        // SQLite bind indexes start at 1, matching the first placeholder.
        int appIndex = 1;
        for (Integer uid : uninstalledUids) {
            if (uid == null) {
                appStatement.delegate.bindNull(appIndex);
            } else {
                appStatement.delegate.bindLong(appIndex, uid.intValue());
            }
            appIndex++;
        }
        // Each delete commits in its own transaction, so a failure in a later delete leaves the
        // earlier ones committed.
        appDaoImpl.database.beginTransaction();
        try {
            appStatement.executeUpdateDelete();
            appDaoImpl.database.setTransactionSuccessful();
        } finally {
            appDaoImpl.database.endTransaction();
        }

        // Rule rows go through the DAO method, after the App rows for the same uids.
        this.owner.ruleDao.deleteByUids(uninstalledUids);

        AppLogDao_Impl connectionDaoImpl = (AppLogDao_Impl) this.owner.appLogDao;
        connectionDaoImpl.database.assertNotSuspendingTransaction();
        StringBuilder connectionSql = new StringBuilder();
        // AppLogConnection rows are found through AppLog ids, so they are deleted before AppLog;
        // the reverse order would leave them unmatched.
        connectionSql.append("DELETE FROM AppLogConnection WHERE appLogId in (SELECT id FROM AppLog WHERE uid in (");
        StringUtil.appendPlaceholders(connectionSql, uninstalledUids.length);
        connectionSql.append("))");
        FrameworkSQLiteStatement connectionStatement = connectionDaoImpl.database.compileStatement(connectionSql.toString());
        int connectionIndex = 1;
        for (Integer uid : uninstalledUids) {
            if (uid == null) {
                connectionStatement.delegate.bindNull(connectionIndex);
            } else {
                connectionStatement.delegate.bindLong(connectionIndex, uid.intValue());
            }
            connectionIndex++;
        }
        connectionDaoImpl.database.beginTransaction();
        try {
            connectionStatement.executeUpdateDelete();
            connectionDaoImpl.database.setTransactionSuccessful();
        } finally {
            connectionDaoImpl.database.endTransaction();
        }

        AppLogDao_Impl logDaoImpl = (AppLogDao_Impl) this.owner.appLogDao;
        logDaoImpl.database.assertNotSuspendingTransaction();
        StringBuilder logSql = new StringBuilder();
        logSql.append("DELETE FROM AppLog WHERE uid in (");
        StringUtil.appendPlaceholders(logSql, uninstalledUids.length);
        logSql.append(")");
        FrameworkSQLiteStatement logStatement = logDaoImpl.database.compileStatement(logSql.toString());
        int logIndex = 1;
        for (Integer uid : uninstalledUids) {
            if (uid == null) {
                logStatement.delegate.bindNull(logIndex);
            } else {
                logStatement.delegate.bindLong(logIndex, uid.intValue());
            }
            logIndex++;
        }
        logDaoImpl.database.beginTransaction();
        try {
            logStatement.executeUpdateDelete();
            logDaoImpl.database.setTransactionSuccessful();
        } finally {
            logDaoImpl.database.endTransaction();
        }

        // Load filter lists from db
        FilterListDao_Impl filterListDaoImpl = (FilterListDao_Impl) this.owner.filterListDao;
        // Lists come back ordered by id, and the default list is then put at index 0 so it is
        // processed first.
        RoomSQLiteQuery filterQuery = RoomSQLiteQuery.acquire("SELECT * FROM FilterList ORDER BY id", 0);
        filterListDaoImpl.database.assertNotSuspendingTransaction();
        Cursor filterCursor = DBUtil.query(filterListDaoImpl.database, filterQuery, false, null);
        List<FilterList> filterLists;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(filterCursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(filterCursor, "name");
            int descIndex = CursorUtil.getColumnIndexOrThrow(filterCursor, "desc");
            int lastUpdateIndex = CursorUtil.getColumnIndexOrThrow(filterCursor, "last_update");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(filterCursor, "enabled");
            int notifyIndex = CursorUtil.getColumnIndexOrThrow(filterCursor, "notify");
            filterLists = new ArrayList<>(filterCursor.getCount());
            while (filterCursor.moveToNext()) {
                filterLists.add(new FilterList(
                        filterCursor.getString(idIndex),
                        filterCursor.getString(nameIndex),
                        filterCursor.getString(descIndex),
                        filterCursor.getLong(lastUpdateIndex),
                        filterCursor.getInt(enabledIndex) != 0,
                        filterCursor.getInt(notifyIndex) != 0));
            }
        } finally {
            filterCursor.close();
            filterQuery.release();
        }
        filterLists.add(0, FilterList.createDefault(this.owner.appContext));

        // Load domains and userIds into memory
        for (FilterList filterList : filterLists) {
            // Each list's domains come from preferences keyed by the list id, not from the
            // FilterList row.
            HashSet<String> domains = this.owner.preferences.getDomains(filterList.id);

            domains.size();

            // cachedEntries maps each list id to its FilterList.
            this.owner.cachedEntries.put(filterList.id, filterList);
            // Domains of the list with id "user_id" are also collected into userIds.
            if (filterList.id.equals("user_id")) {
                this.owner.userIds.addAll(domains);
            }
            // put overwrites, so a domain in several lists ends up mapped to the last of those
            // lists in processing order.
            for (String domain : domains) this.owner.keyTypes.put(domain, filterList.id);
        }

        // Whitelisted domains are kept in their own set and are not added to keyTypes.
        this.owner.whitelistDomains.addAll(this.owner.preferences.getDomains("whitelist_domains"));

           try {
               // Keeps doInBackground from returning for three seconds after loading ends; an
               // interrupt is only printed and the method still returns.
               Thread.sleep(3000L);
           } catch (InterruptedException e) {
               e.printStackTrace();
           }

        return null;
    }

    /**
     * The callback is cast to SplashScreen.SplashListener, so any non-null callback must be of
     * that type. Clearing the database callback keeps the splash screen from being called again,
     * and first-launch setup sets firstLaunch to false and policy to true.
     */
    @Override
    public void onPostExecute(Void ignored) {
        this.owner.loadingDomains = false;
        BlockDomainRepository.DomainLoadTask callback = this.owner.callback;
        if (callback != null) {
            SplashScreen screen = ((SplashScreen.SplashListener) callback).screen;
            screen.getDatabase().callback = null;
            if (screen.firstLaunch) {
                screen.prefs.putBoolean("firstLaunch", false);
                screen.prefs.putBoolean("policy", true);
            }
        }
        // dataLoaded is set before execute, so each repository starts a DataLoader at most once
        // even if this task runs again.
        if (! this.owner.dataLoaded) {
            this.owner.dataLoaded = true;
            this.owner.getReadExecutor().execute(new DataLoader(this.owner));
        }
    }

    /**
     * Empty: this task does nothing with the progress values it is given.
     */
    @Override
    public void onProgressUpdate(Object progress) {
    }

    // Adds a pseudo app (root, GPS daemon) that has no installed package
    public final void addSpecialApp(int uid, String name, String packageName, boolean system) {
        // Same find-or-insert and grouping steps as the scan loop, for a uid that has no package
        // behind it.
        AppEntry rule = this.owner.ruleDao.findByUid(uid);

        if(rule == null) {
            rule = new AppEntry(uid, Utility.PackageHelper.getUidLabel(owner.appContext, uid, name), system,
                             this.owner.preferences.preferences.getBoolean("new_apps_notify", false),
                             this.owner.preferences.preferences.getBoolean("new_apps_internet", true),
                             this.owner.preferences.preferences.getBoolean("new_apps_internet", true)
                             );

            // A new system pseudo app takes both wifiEnabled and mobileEnabled from
            // "new_apps_system_allow" (default true), replacing the values the constructor got; an
            // existing rule is left as it is.
            if (system && rule.system) {
                rule.wifiEnabled = this.owner.preferences.preferences.getBoolean("new_apps_system_allow", true);
                rule.mobileEnabled = this.owner.preferences.preferences.getBoolean("new_apps_system_allow", true);
            }

            this.owner.ruleDao.insert(rule);
        }

        KeyedRecord appInfo = this.owner.appDao.findByPackage(packageName);
        if (appInfo == null) {
            // Install and update times are 0 because there is no PackageInfo to read them from.
            appInfo = new KeyedRecord(uid, name, packageName, 0L, 0L);
            this.owner.appDao.upsert(appInfo);

        } else if (! name.equals(appInfo.name)) {
            appInfo.name = name;
            this.owner.appDao.upsert(appInfo);
        }

        // The record joins an already stored rule only on KitKat and later; otherwise this rule
        // becomes the map entry for its id.
        if (this.owner.rulesByUid.containsKey(rule.id)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.owner.rulesByUid.get(rule.id).records.add(appInfo);
            }
        } else {
            rule.records.add(appInfo);
            this.owner.rulesByUid.put(rule.id, rule);
        }
    }
}
