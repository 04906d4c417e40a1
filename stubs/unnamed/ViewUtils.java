// Stand-in for ButterKnife's internal Utils: the view lookups that _ViewBinding classes make.
package unnamed;

import android.view.View;

public final class ViewUtils {
    /** The view with this id under source, as cls. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return cls.cast(source.findViewById(id));
    }
}
