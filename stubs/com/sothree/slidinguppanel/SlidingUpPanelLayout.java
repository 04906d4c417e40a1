// Stand-in for com.sothree's SlidingUpPanelLayout: a FrameLayout whose second child, the panel, moves only through setPanelState.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlidingUpPanelLayout extends FrameLayout {
    /** The panel listeners; callers lock it while adding. */
    public final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private PanelState state = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return state;
    }

    /**
     * The panel jumps to its new place with one onPanelSlide of 1 or 0, where the library animates
     * it and reports each offset on the way.
     */
    public void setPanelState(PanelState newState) {
        if (newState == state)
            return;
        PanelState previous = state;
        state = newState;
        requestLayout();
        View panel = getChildAt(1);
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(panel, newState == PanelState.EXPANDED ? 1f : 0f);
            listener.onPanelStateChanged(panel, previous, newState);
        }
    }

    /** The stand-in has no dragging, so the panel never follows touches either way. */
    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getChildAt(1);
        if (panel != null) {
            int panelTop = state == PanelState.EXPANDED ? getHeight() - panel.getMeasuredHeight() : getHeight();
            panel.layout(panel.getLeft(), panelTop, panel.getRight(), panelTop + panel.getMeasuredHeight());
        }
    }

    public enum PanelState {
        EXPANDED, COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }
}
