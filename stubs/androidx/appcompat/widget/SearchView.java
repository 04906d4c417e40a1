// Stand-in for androidx.appcompat's SearchView: the framework SearchView with the app's search_src_text id; a0 is the collapsed state.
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
            searchClickListener.onClick(v);
        });
        // The close listener returns true to keep the field open.
        super.setOnCloseListener(() -> {
            boolean keepOpen = closeListener.onClose();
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
