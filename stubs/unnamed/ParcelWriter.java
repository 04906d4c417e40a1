// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Parcel;
public class ParcelWriter {
    public static int beginObject(Parcel p, int h) { return 0; }
    public static void writeString(Parcel p, int id, String s, boolean writeNull) {}
    public static void finishObject(Parcel p, int start) {}
}
