/*
 * Toggles the list's allWifiChecked flag, passes it to the adapter's setAllForType with type 1,
 * and swaps the header icon to match.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

public class SelectAllListener implements View.OnClickListener {

    public final BlockAppsList list;

    public SelectAllListener(BlockAppsList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Flipped first so both following calls see the new value.
        list.allWifiChecked = !list.allWifiChecked;
        list.adapter.setAllForType(1, list.allWifiChecked);
        list.allWifiIcon.setImageResource(list.allWifiChecked ? R.drawable.vector_check_all : R.drawable.vector_uncheck_all);
    }
}
