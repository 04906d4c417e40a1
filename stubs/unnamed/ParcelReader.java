// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Bundle;
import android.os.Parcel;
public class ParcelReader {
    public static int readHeader(Parcel p) { return 0; }
    public static int readInt(Parcel p, int h) { return 0; }
    public static Bundle readBundle(Parcel p, int h) { return null; }
    public static <T> T[] readTypedArray(Parcel p, int h, Object creator) { return null; }
    public static <T> T readParcelable(Parcel p, int h, Object creator) { return null; }
    public static void skipField(Parcel p, int h) {}
    public static void ensureAtEnd(Parcel p, int end) {}
}
