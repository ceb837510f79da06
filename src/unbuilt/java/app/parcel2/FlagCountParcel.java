/*
 * Serializes a boolean flag and an int count into a Parcel. Flag is written first as field 1,
 * stored as 1 or 0, then count as field 2. This is the reverse field order of CountFlagParcel.
 */
package app.parcel2;

import app.parcel.ParcelTypeCreator;
import app.util.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagCountParcel extends a.o9.a_2 {
    public static final Parcelable.Creator<FlagCountParcel> CREATOR = new ParcelTypeCreator((byte) 24);
    public final boolean flag;
    public final int count;

    public FlagCountParcel(boolean flag, int count) {
        this.flag = flag;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position is kept until both fields are written and is then handed to
        // finishHeader.
        int headerStart = ParcelWriter.writeHeader(20293, parcel);
        ParcelWriter.writeShortPair(parcel, 1, 4);
        parcel.writeInt(flag ? 1 : 0);
        ParcelWriter.writeShortPair(parcel, 2, 4);
        parcel.writeInt(count);
        ParcelWriter.finishHeader(headerStart, parcel);
    }
}
