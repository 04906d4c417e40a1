package unnamed;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import pelsara.firewall.blockdomain.activity.BlockAppsList;

/**
 * Listens to BlockAppsList's sliding panel, which only moves through setPanelState (the Filter
 * item expands it, Back collapses it). On collapse the list is rebuilt, so the adapter applies
 * the categories and sort order chosen in the panel.
 */
public class AppsPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final BlockAppsList list;

    public AppsPanelSlideListener(BlockAppsList list) {
        this.list = list;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED)
            new TaskExecutors.PoolExecutor().execute(list.adapterLoader);
    }
}
