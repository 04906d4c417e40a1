/*
 * Expands or collapses one row of the unknown-apps list by flipping its checked flag, then
 * refreshes the adapter so onBindViewHolder redraws the arrow and the permission panel.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;

public class UnknownAppToggleListener implements View.OnClickListener {

    public final int position;
    public final UnknownAppsList.CatchListAdapter adapter;

    public UnknownAppToggleListener(UnknownAppsList.CatchListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if(adapter.items.get(position).checked)
            adapter.items.get(position).checked = false;
        else
            adapter.items.get(position).checked = true;

        adapter.notifyDataSetChanged();
    }
}
