package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of the permission lists (PermissionsList, UnknownAppsList). checked says whether the
 * row is expanded to show its permissions.
 */
public class AppInfo {
    public String name;
    public String permission;
    public String packageName;
    public Drawable image;
    public boolean checked;
}
