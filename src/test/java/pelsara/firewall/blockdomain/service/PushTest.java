/*
 * Checks that a push message posts a notification only when its version_code equals this build's
 * version. push wraps a bundle of data extras, which includes a message id, in a RemoteMessage and
 * hands it to the service. Each test instance gets a fresh service and notification manager.
 */
package pelsara.firewall.blockdomain.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
    NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

    void push(String versionCode) {
        Bundle extras = new Bundle();
        extras.putString("version_code", versionCode);
        extras.putString("title", "Update");
        extras.putString("content", "New filters");
        extras.putString("google.message_id", "1");
        service.onMessageReceived(new RemoteMessage(extras));
    }

    @Test
    public void messageForThisBuildPostsNotification() {
        // The manifest gives this build version 1007.
        push("1007");
        // One notification is posted, carrying the message's title and content.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Update", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New filters", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void versionCodeMustMatchAsText() {
        // 1006 differs, and 01007 and " 1007" are refused too although both parse to 1007, so the
        // value is compared as text, not as a number.
        push("1006");
        push("01007");
        push(" 1007");
        assertEquals(0, shadowOf(nm).size());
    }
}
