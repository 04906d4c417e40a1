// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.internal.ads.StringPair;
public class StringPairCreator implements Parcelable.Creator<StringPair> {
    public StringPair createFromParcel(Parcel p) { return null; }
    public StringPair[] newArray(int n) { return null; }
}
