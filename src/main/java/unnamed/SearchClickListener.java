package unnamed;

import android.view.View;

import pelsara.firewall.blockdomain.activity.BlockAppsList;

/**
 * The search icon was tapped: while the search field is open the home button is off (Back
 * closes the search and turns it on again).
 */
public class SearchClickListener implements View.OnClickListener {
    public final BlockAppsList list;

    public SearchClickListener(BlockAppsList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.setHomeButtonEnabled(false);
    }
}
