// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.content.Context;
import com.google.android.gms.internal.ads.y0;
public class AdsRuntime {
    public static AdsRuntime instance; public Registry clientRegistry;
    public static class Registry { public y0 getClient(Context c, Object v) { return null; } }
}
