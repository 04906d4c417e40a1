// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Handler;
public class ua3 { public static Handler i; public static Runnable j, k; }
