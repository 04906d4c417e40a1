package unnamed;

import java.util.ArrayList;

/**
 * Hands the apps of the tapped permission category, and the screen title, from PermissionsList to
 * AppWithPermissionsList.
 */
public class PermissionAppsHolder {
    public static String title = "";
    public static ArrayList<AppInfo> apps = new ArrayList<>();
}
