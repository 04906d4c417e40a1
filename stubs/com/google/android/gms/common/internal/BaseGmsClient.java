// Stand-in for Google Play services' BaseGmsClient, used only by library fragments; declaration only.
package com.google.android.gms.common.internal;
import android.os.Bundle;
import android.os.DeadObjectException;
public abstract class BaseGmsClient<T> {
    public T getService() throws DeadObjectException { return null; }
    public interface BaseConnectionCallbacks { void onConnectionSuspended(int cause); void onConnected(Bundle connectionHint); }
}
