// Stand-in for the status-bar tint helper: colours the activity's status bar with color.
package unnamed;

import android.app.Activity;

public final class StatusBarTint {
    public static int color;

    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(color);
    }
}
