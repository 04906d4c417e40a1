package pelsara.firewall.blockdomain.antispyapps;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan screen. ScanTask hands ScanStarter to the UI thread; ScanStarter fills the fields below,
 * starts Scanner (which moves the progress bar over the installed apps) and ScannerService (which
 * sorts them and stores the counts).
 */
public class AntispyScanner extends Activity {

    public View mainLayout;
    public PackageManager packageManager;
    public List<ApplicationInfo> installedApps;
    public SharedPreferences progPrefs;
    /** The number of installed apps: the progress bar's maximum. */
    public int appCount;
    /** The number of apps the progress bar has passed so far. */
    public int scannedCount;
    public ProgressBar secondaryProgress;
    public final List<String> foundApps = new ArrayList<>();
    public ScanTask scanTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antispy_scanner);
        mainLayout = findViewById(R.id.mainLayout);
        scanTask = new ScanTask(this);
        scanTask.start();
    }

    /**
     * Runs ScanStarter on the UI thread, since ScanStarter touches views.
     */
    public static class ScanTask extends Thread {
        public final AntispyScanner outer;

        public ScanTask(AntispyScanner outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.runOnUiThread(new ScanStarter(this));
        }
    }
}
