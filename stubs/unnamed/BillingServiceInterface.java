// Stand-in for the in-app billing AIDL interface: it offers no purchase calls, so the app stays unpaid.
package unnamed;

import android.os.IBinder;

public interface BillingServiceInterface {
    abstract class Stub {
        /** Would wrap a binder from another process. */
        public static class Proxy implements BillingServiceInterface {
            public Proxy(IBinder remote) {
            }
        }
    }
}
