// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.net.Uri;
public class ClickSignalsTransform { public ClickSignalsTransform(NativeAdsBridge b, Uri u) {} }
