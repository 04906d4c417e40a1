// Stand-in for androidx.recyclerview's LinearSmoothScroller: animates the target row to the top at the speed calculateSpeedPerPixel gives.
package androidx.recyclerview.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    private final Context context;

    public LinearSmoothScroller(Context context) {
        this.context = context;
    }

    /** Snap preference; the app's scroller answers -1 (row at the top). */
    public abstract int getVerticalSnapPreference();

    /** Milliseconds per pixel. */
    public abstract float calculateSpeedPerPixel(DisplayMetrics displayMetrics);

    @Override
    void start(RecyclerView recyclerView) {
        View row = recyclerView.rows.getChildAt(targetPosition);
        if (row == null)
            return;
        int y = recyclerView.getScrollY();
        int target = row.getTop();
        ObjectAnimator scroll = ObjectAnimator.ofInt(recyclerView, "scrollY", target);
        scroll.setDuration((long) Math.ceil(Math.abs(target - y) * calculateSpeedPerPixel(context.getResources().getDisplayMetrics())));
        scroll.start();
    }
}
