// Stand-in for androidx.recyclerview's LinearLayoutManager: answers which rows of its RecyclerView are on
// screen and starts smooth scrolls. Rows are always laid out vertically; the short names are as called.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager {
    RecyclerView recyclerView;
    private int orientation;

    public LinearLayoutManager(Context context) {
        this(RecyclerView.VERTICAL, false);
    }

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** setOrientation. */
    public void A1(int orientation) {
        this.orientation = orientation;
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
     * findOneVisibleChild: the first row from index from (inclusive) to to (exclusive) that is wholly on
     * screen, or partly on screen when completelyVisible is false; failing that, with acceptPartial, the
     * first partly visible one; else null.
     */
    public View m1(int from, int to, boolean completelyVisible, boolean acceptPartial) {
        int top = recyclerView.getScrollY();
        int bottom = top + recyclerView.getHeight();
        View partial = null;
        for (int i = from; i != to; i += from < to ? 1 : -1) {
            View row = recyclerView.rows.getChildAt(i);
            boolean whole = row.getTop() >= top && row.getBottom() <= bottom;
            boolean part = row.getTop() < bottom && row.getBottom() > top;
            if (whole || (part && !completelyVisible))
                return row;
            if (part && acceptPartial && partial == null)
                partial = row;
        }
        return partial;
    }

    /** startSmoothScroll. */
    public void V0(RecyclerView.w scroller) {
        scroller.start(recyclerView);
    }
}
