/*
 * Rebuilds an ExtrasParcel from a Parcel by reading tagged fields up to the header's end position,
 * taking a Bundle, an ExtrasEntry array, an int and an ExtrasOptions by field id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
public final class ExtrasParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until the data position reaches end.
        int end = ParcelReader.readHeader(parcel);
        Bundle bundle = null;
        ExtrasEntry[] entries = null;
        ExtrasOptions options = null;
        // Fields missing from the parcel stay null, and i stays 0.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readUint = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; a repeated id
            // overwrites the earlier value.
            switch ((char) readUint) {
                case 1:
                    bundle = ParcelReader.readBundle(parcel, readUint);
                    break;
                case 2:
                    entries = ParcelReader.readTypedArray(parcel, readUint, ExtrasEntry.CREATOR);
                    break;
                case 3:
                    i = ParcelReader.readInt(parcel, readUint);
                    break;
                case 4:
                    options = ParcelReader.readParcelable(parcel, readUint, ExtrasOptions.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 4 are skipped instead of failing the read.
                    ParcelReader.skipField(parcel, readUint);
                    break;
            }
        }
        // Checks that reading stopped exactly at end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ExtrasParcel(bundle, entries, i, options);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExtrasParcel[size];
    }
}
