package pelsara.firewall.blockdomain.antispyapps;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

/**
 * The anti-spy start screen: shows what the last scan stored in "PROGFREE" (the counts and the
 * time), starts a new scan, and opens the spy, warning, safe and all lists.
 */
public class AntiSpyActivity extends Activity {

    /** Which list MyGetListActivity shows: "spyApps", "warnApps", "ignoreApps" or "allApps". */
    public static String listType = "allApps";
    /** The default preferences, where the Preferences screen stores ignoreSystemApps. */
    public static SharedPreferences defaultPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_spy);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.antispyScan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(AntiSpyActivity.this, AntispyScanner.class));
            }
        });
        findViewById(R.id.antispySettings).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(AntiSpyActivity.this, Preferences.class));
            }
        });
        setListButton(R.id.antispySpyList, "spyApps");
        setListButton(R.id.antispyWarnList, "warnApps");
        setListButton(R.id.antispySafeList, "ignoreApps");
        setListButton(R.id.antispyAllList, "allApps");
    }

    public void setListButton(int id, final String type) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listType = type;
                startActivity(new Intent(AntiSpyActivity.this, MyGetListActivity.class));
            }
        });
    }

    /**
     * Shown again on every resume, so the results of a scan that just ended appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("PROGFREE", Activity.MODE_PRIVATE);
        ((TextView) findViewById(R.id.antispyLastScan)).setText(getString(R.string.antispy_last_scan,
                prefs.getString("lastScan", getString(R.string.antispy_never))));
        ((Button) findViewById(R.id.antispySpyList)).setText(
                getString(R.string.spyAppsLabel) + " (" + prefs.getInt("spyApps", 0) + ")");
        ((Button) findViewById(R.id.antispyWarnList)).setText(
                getString(R.string.warnAppsLabel) + " (" + prefs.getInt("warnApps", 0) + ")");
        ((Button) findViewById(R.id.antispyAllList)).setText(
                getString(R.string.allAppsLabel) + " (" + prefs.getInt("allApps", 0) + ")");
        ((Button) findViewById(R.id.antispySafeList)).setText(getString(R.string.safeAppsLabel));
    }
}
