// Stand-in for the in-app billing AIDL interface (IInAppBillingService): it offers no purchase calls, so
// nothing ever reports a purchase and the app stays unpaid.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface BillingServiceInterface extends IInterface {
    abstract class Stub extends Binder implements BillingServiceInterface {
        /** Wraps a binder from another process. */
        public static class Proxy implements BillingServiceInterface {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
