// Stand-in for androidx.recyclerview's LinearLayoutManager: which rows are on screen, and smooth scrolls.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
    }

    /** The app sets VERTICAL, the only layout here. */
    public void setOrientation(int orientation) {
    }

    /** Every position has a row here. */
    public int getChildCount() {
        return recyclerView.rows.getChildCount();
    }

    public int getPosition(View row) {
        return recyclerView.rows.indexOfChild(row);
    }

    /**
     * As the app calls it (completelyVisible, no partial fallback): the first row from index
     * from (inclusive) to to (exclusive) that is wholly on screen, else null.
     */
    public View findOneVisibleChild(int from, int to, boolean completelyVisible, boolean acceptPartial) {
        int top = recyclerView.getScrollY();
        int bottom = top + recyclerView.getHeight();
        for (int i = from; i < to; i++) {
            View row = recyclerView.rows.getChildAt(i);
            if (row.getTop() >= top && row.getBottom() <= bottom)
                return row;
        }
        return null;
    }

    public void startSmoothScroll(RecyclerView.SmoothScroller scroller) {
        scroller.start(recyclerView);
    }
}
