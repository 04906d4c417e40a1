// Stand-in for androidx.recyclerview's LinearSmoothScroller (the app names it l): animates the scroll
// that brings row a into view, at the speed f gives, aligned as h says.
package androidx.recyclerview.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class l extends RecyclerView.w {
    private final Context context;

    public l(Context context) {
        this.context = context;
    }

    /** Snap preference: -1 puts the row at the top, 1 at the bottom, 0 scrolls only as far as needed. */
    public int h() {
        return 0;
    }

    /** Milliseconds per pixel. */
    public float f(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    @Override
    void start(RecyclerView recyclerView) {
        View row = recyclerView.rows.getChildAt(a);
        if (row == null)
            return;
        int y = recyclerView.getScrollY();
        int snap = h();
        int target = snap < 0 || (snap == 0 && row.getTop() < y) ? row.getTop()
                : snap > 0 || row.getBottom() > y + recyclerView.getHeight() ? row.getBottom() - recyclerView.getHeight() : y;
        ObjectAnimator scroll = ObjectAnimator.ofInt(recyclerView, "scrollY", target);
        scroll.setDuration((long) Math.ceil(Math.abs(target - y) * f(context.getResources().getDisplayMetrics())));
        scroll.start();
    }
}
