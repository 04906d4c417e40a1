// Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager: in-process broadcasts, delivered on the main thread.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike LocalBroadcastManager, sendBroadcast returns nothing instead of whether any receiver
 * matched, and a receiver unregistered after the send still hears it, because each delivery is
 * posted straight to the main thread.
 */
public final class LocalBroadcast {
    private static LocalBroadcast instance;
    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Pair<BroadcastReceiver, IntentFilter>> receivers = new ArrayList<>();

    private LocalBroadcast(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized LocalBroadcast getInstance(Context context) {
        if (instance == null)
            instance = new LocalBroadcast(context.getApplicationContext());
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Pair<>(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.removeIf(entry -> entry.first == receiver);
    }

    /** The matching receivers hear the intent on the main thread afterwards. */
    public void sendBroadcast(Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (this) {
            for (Pair<BroadcastReceiver, IntentFilter> entry : receivers)
                if (entry.second.match(appContext.getContentResolver(), intent, false, "LocalBroadcast") >= 0)
                    matched.add(entry.first);
        }
        for (BroadcastReceiver receiver : matched)
            mainHandler.post(() -> receiver.onReceive(appContext, intent));
    }
}
