// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Parcelable;
public abstract class ParcelableBase implements Parcelable { public int describeContents() { return 0; } }
