// Stand-in for androidx.recyclerview's LinearLayoutManager: which rows are on screen, and smooth scrolls (short names as called).
package androidx.recyclerview.widget;

import android.view.View;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
    }

    /** setOrientation: the app sets VERTICAL, the only layout here. */
    public void A1(int orientation) {
    }

    /** getChildCount: every position has a row here. */
    public int J() {
        return recyclerView.rows.getChildCount();
    }

    /** getPosition of a row. */
    public int Z(View row) {
        return recyclerView.rows.indexOfChild(row);
    }

    /**
     * findOneVisibleChild as the app calls it (completelyVisible, no partial fallback): the first row from
     * index from (inclusive) to to (exclusive) that is wholly on screen, else null.
     */
    public View m1(int from, int to, boolean completelyVisible, boolean acceptPartial) {
        int top = recyclerView.getScrollY();
        int bottom = top + recyclerView.getHeight();
        for (int i = from; i < to; i++) {
            View row = recyclerView.rows.getChildAt(i);
            if (row.getTop() >= top && row.getBottom() <= bottom)
                return row;
        }
        return null;
    }

    /** startSmoothScroll. */
    public void V0(RecyclerView.w scroller) {
        scroller.start(recyclerView);
    }
}
