package unnamed;

import android.view.View;

import pelsara.firewall.blockdomain.activity.BlockAppsList;

/**
 * The search field lost focus with nothing typed: it collapses back to its icon and the home
 * button comes back.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {
    public final BlockAppsList list;

    public SearchFocusListener(BlockAppsList list) {
        this.list = list;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && list.searchView.getQuery().length() == 0) {
            list.searchView.onActionViewCollapsed();
            list.setHomeButtonEnabled(true);
        }
    }
}
