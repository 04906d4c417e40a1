// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.util.concurrent.Executor;
public class ki0 { public static ci0 c(Executor e, Object task) { return null; } public static ci0 e(Object v) { return null; } }
