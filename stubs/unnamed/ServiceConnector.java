// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import com.google.android.gms.common.internal.BaseGmsClient;
public class ServiceConnector {
    public BaseGmsClient<?> gmsClient;
}
