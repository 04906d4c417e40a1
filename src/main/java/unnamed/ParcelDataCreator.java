/*
 * Rebuilds ParcelData objects from a Parcel and supplies typed arrays, as Android's
 * Parcelable.Creator contract requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ParcelData(parcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new ParcelData[size];
    }
}
