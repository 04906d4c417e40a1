package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

/**
 * Converts a channel importance (NotificationManager.IMPORTANCE_*) to what a notification and its
 * channel take.
 */
public class NotificationHelper {
    // The priority that pre-O notifications use for that importance
    public static int toPriority(int importance) {
        switch (importance) {
            case NotificationManager.IMPORTANCE_MAX:
                return Notification.PRIORITY_MAX;
            case NotificationManager.IMPORTANCE_HIGH:
                return Notification.PRIORITY_HIGH;
            case NotificationManager.IMPORTANCE_LOW:
                return Notification.PRIORITY_LOW;
            case NotificationManager.IMPORTANCE_MIN:
                return Notification.PRIORITY_MIN;
            default:
                return Notification.PRIORITY_DEFAULT;
        }
    }

    // The importance a channel takes is the importance itself
    public static int toImportance(int importance) {
        return importance;
    }
}
