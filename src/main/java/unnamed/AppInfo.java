package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of the permission lists. PermissionsList fills name, permission and image;
 * UnknownAppsList fills label, permissions and icon. checked says whether the row is expanded to
 * show its permissions.
 */
public class AppInfo {
    public String name;
    public String permission;
    public String packageName;
    public Drawable image;
    public boolean checked;

    public String label;
    public String permissions;
    public Drawable icon;
}
