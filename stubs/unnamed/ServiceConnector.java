// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.DeadObjectException;
public class ServiceConnector {
    public Client gmsClient;
    public static class Client { public Object u() throws DeadObjectException { return null; } }
}
