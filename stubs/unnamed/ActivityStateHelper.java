// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.app.Activity;
public class ActivityStateHelper { public static boolean isInLockMode(Activity a) { return false; } }
