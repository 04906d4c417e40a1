// Stand-in for androidx.core's NotificationManagerCompat: posts through the system NotificationManager.
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationSender {
    private final NotificationManager manager;

    /**
     * NotificationManagerCompat has no public constructor; callers use from(context).
     */
    public NotificationSender(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
