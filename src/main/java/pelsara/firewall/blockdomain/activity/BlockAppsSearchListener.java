package pelsara.firewall.blockdomain.activity;

import androidx.appcompat.widget.SearchView;

/**
 * Holds the BlockAppsList it was created for and stores nothing else.
 */
public class BlockAppsSearchListener implements SearchView.l {

    public final BlockAppsList list;

    public BlockAppsSearchListener(BlockAppsList list) {
        this.list = list;
    }
}
