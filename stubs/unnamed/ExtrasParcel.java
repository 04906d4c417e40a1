// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Bundle;
public class ExtrasParcel { public ExtrasParcel(Bundle b, ExtrasEntry[] e, int i, ExtrasOptions o) {} }
