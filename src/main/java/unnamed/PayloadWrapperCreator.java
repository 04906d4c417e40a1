/*
 * Rebuilds a PayloadWrapper from a Parcel: reads tagged fields until the header's end, taking id 1
 * as the int and id 2 as a Payload.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
public final class PayloadWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until the data position reaches end.
        int end = ParcelReader.readHeader(parcel);
        // Defaults used when a field is absent: 0 and null.
        int dataBitSize = 0;
        Payload payload = null;
        while (parcel.dataPosition() < end) {
            int readUint = parcel.readInt();
            // The char cast takes the low 16 bits of the header as the field id.
            switch ((char) readUint) {
                case 1:
                    dataBitSize = ParcelReader.readInt(parcel, readUint);
                    break;
                case 2:
                    payload = ParcelReader.readParcelable(parcel, readUint, Payload.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so the loop can still reach end.
                    ParcelReader.skipField(parcel, readUint);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new PayloadWrapper(dataBitSize, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PayloadWrapper[size];
    }
}
