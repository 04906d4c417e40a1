package pelsara.firewall.blockdomain.antispyapps;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ImageView;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationView;

/**
 * Shows one list of the last scan (AntiSpyActivity.listType picks which); ListLoader fills it.
 */
public class MyGetListActivity extends ListActivity {

    /** The package names shown; ListLoader points it at one of ScannerService's lists. */
    public static List cachedList = new ArrayList();
    public ImageView iconView;
    public AnimationView noDataAnimation;
    public LoadAppsTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_get_list);
        noDataAnimation = findViewById(R.id.noDataAnimation);
        loadTask = new LoadAppsTask(this);
        loadTask.start();
    }

    /**
     * Runs ListLoader on the UI thread, since ListLoader touches views.
     */
    public static class LoadAppsTask extends Thread {
        public final MyGetListActivity outer;

        public LoadAppsTask(MyGetListActivity outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.runOnUiThread(new ListLoader(this));
        }
    }
}
