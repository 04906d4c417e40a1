/*
 * Same pattern for allMobileChecked: flips it, hands it to setAllForType with type 2, and picks
 * the checked or unchecked icon.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

public class SelectAllOptionListener implements View.OnClickListener {

    public final BlockAppsList list;

    public SelectAllOptionListener(BlockAppsList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Toggled before use, so the adapter and the icon get the new state.
        list.allMobileChecked = !list.allMobileChecked;
        list.adapter.setAllForType(2, list.allMobileChecked);
        list.allMobileIcon.setImageResource(list.allMobileChecked ? R.drawable.vector_check_all : R.drawable.vector_uncheck_all);
    }
}
