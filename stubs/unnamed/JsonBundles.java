// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Bundle;
import org.json.JSONObject;
public class JsonBundles { public static Bundle toBundle(JSONObject o) { return null; } }
