package pelsara.firewall.blockdomain.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Asks the system to uninstall the package of the entry at the captured position. The system shows
 * its own confirmation; the list is rebuilt when UnknownAppsList resumes.
 */
public class UnknownAppUninstallListener implements View.OnClickListener {

    public final int position;
    public final UnknownAppsList.CatchListAdapter adapter;

    public UnknownAppUninstallListener(UnknownAppsList.CatchListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DELETE,
                Uri.parse("package:" + adapter.items.get(position).packageName));
        v.getContext().startActivity(intent);
    }
}
