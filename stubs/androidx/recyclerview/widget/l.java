// Stand-in for androidx.recyclerview's LinearSmoothScroller (named l): animates row a to the top at the speed f gives.
package androidx.recyclerview.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class l extends RecyclerView.w {
    private final Context context;

    public l(Context context) {
        this.context = context;
    }

    /** Snap preference; the app's scroller answers -1 (row at the top). */
    public abstract int h();

    /** Milliseconds per pixel. */
    public abstract float f(DisplayMetrics displayMetrics);

    @Override
    void start(RecyclerView recyclerView) {
        View row = recyclerView.rows.getChildAt(a);
        if (row == null)
            return;
        int y = recyclerView.getScrollY();
        int target = row.getTop();
        ObjectAnimator scroll = ObjectAnimator.ofInt(recyclerView, "scrollY", target);
        scroll.setDuration((long) Math.ceil(Math.abs(target - y) * f(context.getResources().getDisplayMetrics())));
        scroll.start();
    }
}
