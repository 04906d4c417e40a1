// Stand-in for androidx.appcompat's SearchView: the framework SearchView, whose text field carries the
// app's id search_src_text and whose collapsed state is kept in a0.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Resources;

public class SearchView extends android.widget.SearchView {
    /** True while the view is collapsed to its search icon. */
    public boolean a0 = true;
    private OnCloseListener closeListener;
    private OnClickListener searchClickListener;

    public SearchView(Context context) {
        super(context);
        findViewById(Resources.getSystem().getIdentifier("search_src_text", "id", "android"))
                .setId(context.getResources().getIdentifier("search_src_text", "id", context.getPackageName()));
        super.setOnSearchClickListener(v -> {
            a0 = false;
            if (searchClickListener != null)
                searchClickListener.onClick(v);
        });
        // The close listener returns true to keep the field open.
        super.setOnCloseListener(() -> {
            boolean keepOpen = closeListener != null && closeListener.onClose();
            if (!keepOpen)
                a0 = true;
            return keepOpen;
        });
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void setOnSearchClickListener(OnClickListener listener) {
        searchClickListener = listener;
    }

    /** Collapses the view to its icon and clears the query (onActionViewCollapsed). */
    public void d() {
        onActionViewCollapsed();
        a0 = true;
    }

    /** The query text listener (onQueryTextSubmit, onQueryTextChange). */
    public interface l extends OnQueryTextListener {
    }
}
