/*
 * Posts one runnable to a shared handler at once and another 200 ms later, doing nothing while
 * that handler is null.
 */
package unnamed;

import android.os.Handler;

public final class HandlerPollRunnable implements Runnable {
    @Override
    public final void run() {
        Handler handler = ua3.i;
        if (handler != null) {
            handler.post(ua3.j);
            ua3.i.postDelayed(ua3.k, 200L);
        }
    }
}
