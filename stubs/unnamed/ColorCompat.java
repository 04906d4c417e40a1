// Stand-in for androidx.core's ContextCompat: a colour resource, and starting a foreground service.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ColorCompat {
    public static int getColor(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(id) : context.getResources().getColor(id);
    }

    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26)
            context.startForegroundService(intent);
        else
            context.startService(intent);
    }
}
