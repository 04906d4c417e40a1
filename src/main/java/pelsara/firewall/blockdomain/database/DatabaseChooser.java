/*
 * Declares the process-wide database type: instance holds the single shared object built in
 * BlockDomainRepository, and each abstract method supplies one of the five DAOs.
 */
package pelsara.firewall.blockdomain.database;

import unnamed.AppDao;
import unnamed.AppLogConnectionDao;
import unnamed.AppLogDao;
import unnamed.FilterListDao;
import unnamed.RoomDatabase;
import unnamed.RuleDao;

abstract class DatabaseChooser extends RoomDatabase {
    public static volatile DatabaseChooser instance;

    public DatabaseChooser() {}

    public abstract AppDao appDao();

    public abstract RuleDao ruleDao();

    public abstract AppLogDao appLogDao();

    public abstract AppLogConnectionDao appLogConnectionDao();

    public abstract FilterListDao filterListDao();
}
