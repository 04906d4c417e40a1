package unnamed;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import pelsara.firewall.blockdomain.activity.BlockAppsList;

/**
 * Listens to BlockAppsList's sliding panel. The panel only moves through setPanelState (Back
 * collapses it) and holds nothing the list depends on, so its moves change nothing here.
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
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.e previousState, SlidingUpPanelLayout.e newState) {
    }
}
