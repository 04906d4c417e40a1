package pelsara.firewall.blockdomain.activity;

import androidx.appcompat.widget.SearchView;

/**
 * Holds the BlockAppsList it was created for and stores nothing else.
 */
public class BlockAppsSearchListener implements SearchView.OnQueryTextListener {

    public final BlockAppsList list;

    public BlockAppsSearchListener(BlockAppsList list) {
        this.list = list;
    }

    // The query text goes to the adapter's filter, which narrows the rows and colours the names.
    @Override
    public boolean onQueryTextChange(String newText) {
        if (list.adapter != null)
            list.adapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (list.adapter != null)
            list.adapter.getFilter().filter(query);
        return true;
    }
}
