// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.util.Map;
public class ClickGmsgs {
    public static void notifyClick(Map m, AdClickListener l) {}
    public static AdFuture<String> resolveClickUrl(Object webView, String url) { return null; }
}
