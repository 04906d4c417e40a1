/*
 * Application subclass that holds process-wide flags and one BlockDomainRepository. onCreate
 * records the first instance and builds the repository, and getDatabase builds the repository
 * lazily if it is still null.
 */
package pelsara.firewall.blockdomain;

import android.app.Application;

import pelsara.firewall.blockdomain.database.BlockDomainRepository;

public class DeviceStatus extends Application {

    public static boolean showRating = true;
    public static boolean showAds = true;
    public static boolean isFirstLaunch;
    public static boolean launchedFromNotification;

    /**
     * Stays null until onCreate runs, so getInstance returns null before that.
     */
    public static DeviceStatus instance = null;

    public static synchronized DeviceStatus getInstance() {
        return instance;
    }

    public BlockDomainRepository database = null;

    public BlockDomainRepository getDatabase()
    {
        if (database == null)database = new BlockDomainRepository(this);
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (instance == null) {
            instance = this;
            database = new BlockDomainRepository(this);
         }

    }
}
