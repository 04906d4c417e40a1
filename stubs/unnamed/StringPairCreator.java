// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.internal.ads.l1;
public class StringPairCreator implements Parcelable.Creator<l1> {
    public l1 createFromParcel(Parcel p) { return null; }
    public l1[] newArray(int n) { return null; }
}
