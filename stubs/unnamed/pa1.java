// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Parcel;
import android.os.Parcelable;
public class pa1 implements Parcelable.Creator<ParcelableItemArray> {
    public ParcelableItemArray createFromParcel(Parcel p) { return null; }
    public ParcelableItemArray[] newArray(int n) { return null; }
}
