// Stand-in for androidx.appcompat's SearchView: the framework SearchView with the app's search_src_text id, keeping its own collapsed state.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Resources;

public class SearchView extends android.widget.SearchView {
    /** True while the view is collapsed to its search icon. */
    private boolean iconified = true;
    private OnCloseListener closeListener;
    private OnClickListener searchClickListener;

    public SearchView(Context context) {
        super(context);
        findViewById(Resources.getSystem().getIdentifier("search_src_text", "id", "android"))
                .setId(context.getResources().getIdentifier("search_src_text", "id", context.getPackageName()));
        super.setOnSearchClickListener(v -> {
            iconified = false;
            searchClickListener.onClick(v);
        });
        // The close listener returns true to keep the field open.
        super.setOnCloseListener(() -> {
            boolean keepOpen = closeListener.onClose();
            if (!keepOpen)
                iconified = true;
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

    @Override
    public boolean isIconified() {
        return iconified;
    }

    /** Collapses the view to its icon and clears the query. */
    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        iconified = true;
    }
}
