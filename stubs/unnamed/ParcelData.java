// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Parcel;
public class ParcelData { public ParcelData(Parcel p) {} }
