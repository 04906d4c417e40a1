// Stand-in for androidx.recyclerview's RecyclerView: a vertical ScrollView that makes and binds one row per adapter position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's RecyclerView is a ViewGroup that creates views only for rows on screen and reuses
 * them; this one keeps a created, bound view for every position and never recycles.
 */
public class RecyclerView extends ScrollView {
    public static final int VERTICAL = 1;
    /** The rows, one child per adapter position. */
    final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private Adapter<ViewHolder> adapter;
    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Each list gets its adapter once. */
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter<?> adapter) {
        this.adapter = (Adapter<ViewHolder>) adapter;
        adapter.recyclerView = this;
        adapter.onAttachedToRecyclerView(this);
        bindAll();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Rows change without animation here, so the animator is not used. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** A label naming this view, its adapter and its layout manager. */
    public String exceptionLabel() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + getContext();
    }

    /** Makes one row per position, dropping rows past the end, and binds them all. */
    void bindAll() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            rows.removeViewAt(rows.getChildCount() - 1);
        }
        for (int position = 0; position < count; position++) {
            if (position == holders.size()) {
                // viewType is always 0 here, where the library passes getItemViewType(position).
                ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
                holders.add(holder);
                rows.addView(holder.itemView);
            }
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    void bindRange(int start, int count) {
        for (int position = start; position < start + count && position < holders.size(); position++)
            adapter.onBindViewHolder(holders.get(position), position);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        for (OnScrollListener listener : scrollListeners)
            listener.onScrolled(this, x - oldX, y - oldY);
    }

    /** As in the library, listeners hear a (0, 0) scroll after each layout. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (OnScrollListener listener : scrollListeners)
            listener.onScrolled(this, 0, 0);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        /**
         * Rebinds every row at once, where the library only marks the data changed and rebinds at
         * the next layout.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null)
                recyclerView.bindAll();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int start, int count) {
            if (recyclerView != null)
                recyclerView.bindRange(start, count);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class SmoothScroller {
        int targetPosition = -1;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        abstract void start(RecyclerView recyclerView);
    }
}
