package unnamed;

import android.widget.SearchView;

import pelsara.firewall.blockdomain.activity.BlockAppsList;

/**
 * The search field was closed: the home button comes back. Returns false so the field closes.
 */
public class SearchCloseListener implements SearchView.OnCloseListener {
    public final BlockAppsList list;

    public SearchCloseListener(BlockAppsList list) {
        this.list = list;
    }

    @Override
    public boolean onClose() {
        list.setHomeButtonEnabled(true);
        return false;
    }
}
