// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Handler;
public class db1 { public Handler t; public Runnable r; }
