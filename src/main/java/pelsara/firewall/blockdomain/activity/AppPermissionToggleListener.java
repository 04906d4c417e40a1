/*
 * Flips the checked flag of one row in the adapter's appList on click, then refreshes the list so
 * the row redraws.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;

public class AppPermissionToggleListener implements View.OnClickListener {

    public final int position;
    public final AppWithPermissionsList.CatchListAdapter adapter;

    public AppPermissionToggleListener( AppWithPermissionsList.CatchListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        System.out.println("click perform");
        // The position was fixed when this listener was made, so it must still index the same row.
        if(adapter.appList.get(position).checked)
            adapter.appList.get(position).checked = false;
        else
            adapter.appList.get(position).checked = true;

        adapter.notifyDataSetChanged();
    }
}
