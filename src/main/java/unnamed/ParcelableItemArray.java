/*
 * Wraps an array of parcelable items. The count is written first, then each item, so the Parcel
 * constructor reads them back in the same order. Equality and hashing compare the arrays element
 * by element.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class ParcelableItemArray implements Parcelable {
    public static final Parcelable.Creator<ParcelableItemArray> CREATOR = new pa1();
    public final qa1[] items;

    public ParcelableItemArray(List<? extends qa1> list) {
        qa1[] array = new qa1[list.size()];
        this.items = array;
        // The array is sized to the list first, so toArray fills it in list order.
        list.toArray(array);
    }

    public ParcelableItemArray(Parcel parcel) {
        // The leading count fixes the array length and the loop bound; for example, a count of 3
        // reads exactly three parcelables with qa1's class loader.
        this.items = new qa1[parcel.readInt()];
        int index = 0;
        while (true) {
            qa1[] array = this.items;
            if (index >= array.length) {
                return;
            }
            array[index] = (qa1) parcel.readParcelable(qa1.class.getClassLoader());
            index++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class<?> otherClass = obj.getClass();
                Class<?> ownClass = ParcelableItemArray.class;
                if (ownClass == otherClass) {
                    return Arrays.equals(this.items, ((ParcelableItemArray) obj).items);
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.items);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The count must come before the items, to match the order the Parcel constructor reads.
        parcel.writeInt(this.items.length);
        qa1[] array = this.items;
        for (qa1 item : array) {
            parcel.writeParcelable(item, 0);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
