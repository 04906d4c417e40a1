// Stand-in for Material Components' CornerSize (a corner's size for given bounds), used only by library fragments; declaration only.
package unnamed;
import android.graphics.RectF;
public interface CornerSize { float getCornerSize(RectF bounds); }
