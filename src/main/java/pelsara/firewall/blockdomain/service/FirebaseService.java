/*
 * Receives push messages and shows a notification only when the message targets the installed
 * version. If the message has no data map, one is built from the string extras and stored back on
 * the message. The message's "version_code" is compared as text with this package's version code,
 * and on a match its "title" and "content" go to BlackHoleService.showNotification.
 */
package pelsara.firewall.blockdomain.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Build the data map once from the message extras, skipping reserved keys
        if (message.data == null) {
            Bundle extras = message.bundle;
            ArrayMap<String, String> extraData = new ArrayMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    // Keys with the "google." or "gcm." prefix and the keys "from", "message_type"
                    // and "collapse_key" are left out.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        extraData.put(key, text);
                    }
                }
            }
            message.data = extraData;
        }
        Map<String, String> data = message.data;
        try {
            String code = data.get("version_code");
            // Messages without "version_code" are dropped and show no notification.
            if (code == null)
                return;

            // If the package lookup throws, version stays 0, so only a "version_code" of "0" would
            // then match.
            long version = 0;
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                // API 28 and later read the long version code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    version = info.getLongVersionCode();
                else
                    version = info.versionCode;
            } catch (Throwable ex) {
            }

            // Exact string match: with installed version 42, a "version_code" of "42" notifies,
            // while "042" or "41" does nothing.
            if (code.equals(String.valueOf(version)))
                BlackHoleService.showNotification(this, data.get("title"), data.get("content"));
        } catch (Throwable ex) {

        }
    }

    @Override
    public void onNewToken(String s) {

    }
}
