// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.util.Map;
public class AdSettings { public static AdSettings INSTANCE; public Map<Object, Boolean> flags; }
