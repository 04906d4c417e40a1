/*
 * Shows a splash layout, seeds default preferences on the first run, starts the domain load
 * through the shared repository, and after 3000 ms opens DrawerActivity and finishes. The switch
 * is timed by a Handler and is not tied to the load callback.
 */
package pelsara.firewall.blockdomain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;

import unnamed.PinStorage;

public class SplashScreen extends AppCompatActivity {

    public PinStorage prefs;

    public Intent drawerIntent;
    public boolean firstLaunch=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        prefs = new PinStorage(this);
        // A missing key reads as true, so a fresh install counts as the first launch.
        firstLaunch = prefs.preferences.getBoolean("firstLaunch", true);
        // These defaults are written on the first launch only, so later launches keep the
        // user's choices.
        prefs.putBoolean("firstLaunch",false);
        if (firstLaunch) {
            prefs.putBoolean("policy",true);
            prefs.putBoolean("new_apps_notify",true);


            prefs.putBoolean("new_apps_internet",false);
            prefs.putBoolean("new_apps_system_allow", false);
            prefs.putBoolean("show_system",true);
        }

        // Assigned before loadDomains is called, so the listener is in place when loading starts.
        getDatabase().callback = new SplashListener(this);

        getDatabase().loadDomains();
        drawerIntent = new Intent(this,DrawerActivity.class);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                drawerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(drawerIntent);
                // finish() removes the splash so Back does not return to it.
                finish();
            }}, 3000L);
    }

    public BlockDomainRepository getDatabase() {

        // Each call goes back to the DeviceStatus instance rather than caching the repository.
        return DeviceStatus.getInstance().getDatabase();
    }

    /**
     * The load callback: AppScanTask reads screen when the scan ends.
     */
    public static class SplashListener implements BlockDomainRepository.DomainLoadTask {
        public final SplashScreen screen;

        public SplashListener(SplashScreen screen) {
            this.screen = screen;
        }
    }
}
