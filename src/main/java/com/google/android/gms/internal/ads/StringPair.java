/*
 * Holds two immutable strings as a parcelable pair, written as numbered fields 1 and 2 inside one
 * block that ParcelWriter opens and then closes.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.ParametersAreNonnullByDefault;

import unnamed.ParcelWriter;
import unnamed.ParcelableBase;
import unnamed.StringPairCreator;

@ParametersAreNonnullByDefault
public final class StringPair extends ParcelableBase {

    public final String first;
    public final String second;

    /**
     * Parcel finds this public static CREATOR field by reflection to rebuild instances, so
     * renaming or removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObject(out, 20293);

        ParcelWriter.writeString(out, 1, this.first, false);
        ParcelWriter.writeString(out, 2, this.second, false);

        // finishObject needs the position returned by beginObject to close the block.
        ParcelWriter.finishObject(out, start);
    }
}
