// Stand-in for p32929 EasyPasscodeLock's EasyLock (the lock's settings and its check entry point), under the name the app imports; part of a small working replacement of that library.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import p32929.easypasscodelock.Activities.LockscreenActivity;

public class LockscreenConfig {

    /**
     * Colour of the lock screen's button; the app sets it before any lock screen opens.
     */
    public static int primaryColor;
    /**
     * Runs when "Forgot password?" is tapped on the check screen; the app sets it with primaryColor.
     */
    public static View.OnClickListener clickListener;

    /** The replacement's lock screen needs no stored context. */
    public static void setContext(Context context) {
    }

    /**
     * Opens the lock screen to check the password; nothing happens when no password is set.
     */
    public static void verifyPassword(Context context) {
        if (!LockscreenActivity.isPasswordSet(context)) return;
        Intent intent = new Intent(context, LockscreenActivity.class);
        intent.putExtra("passStatus", "check");
        context.startActivity(intent);
    }
}
