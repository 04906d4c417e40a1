// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.content.Context;
public class SdkConstantsImpl extends SdkConstants { public SdkConstantsImpl(Context c, Object config) {} }
