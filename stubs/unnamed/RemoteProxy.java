// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.IBinder;
import android.os.Parcel;
public class RemoteProxy {
    public RemoteProxy(IBinder binder, String descriptor) {}
    public Parcel obtainData() { return null; }
    public void sendTransaction(int code, Parcel data) {}
}
