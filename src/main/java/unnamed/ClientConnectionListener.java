package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

/**
 * Completes the result with the connected service, or fails it when the connection is
 * suspended or the service is dead.
 */
public final class ClientConnectionListener implements com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks {
    public final ServiceConnector client;
    public final com.google.android.gms.internal.ads.w1 resultSource;

    public ClientConnectionListener(ServiceConnector client, 
            com.google.android.gms.internal.ads.w1 resultSource) {
        this.client = client;
        this.resultSource = resultSource;
    }

    /**
     * Suspension fails the result and puts the cause code in the message.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
        resultSource.c(new RuntimeException("onConnectionSuspended: " + cause));
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        try {
            // A dead service fails the result with that exception instead of completing it.
            resultSource.b((AdRequestService) client.gmsClient.getService());
        } catch (DeadObjectException ex) {
            resultSource.c(ex);
        }
    }
}
