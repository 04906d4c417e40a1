// Stand-in for ButterKnife's internal Utils: the view lookups that _ViewBinding classes make.
package unnamed;

import android.view.View;

public final class ViewUtils {
    /** The view with this id under source, as cls; throws when it is missing. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null)
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        return cls.cast(view);
    }
}
