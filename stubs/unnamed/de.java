// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.graphics.RectF;
public interface de { float a(RectF r); }
