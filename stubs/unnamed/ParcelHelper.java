// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Parcel;
public class ParcelHelper { public static void writeParcelable(Parcel p, Object o) {} }
