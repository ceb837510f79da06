/*
 * Serializes an int count and a boolean flag into a Parcel. Count is written first as field 1, and
 * flag follows as field 2, stored as the int 1 or 0.
 */
package app.parcel2;

import app.parcel.ParcelTypeCreator;
import app.util.ParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class CountFlagParcel extends a.o9.a_2 {
    public static final Parcelable.Creator<CountFlagParcel> CREATOR = new ParcelTypeCreator((byte) 26);
    public final int count;
    public final boolean flag;

    public CountFlagParcel(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position is passed to finishHeader once both fields are written, so
        // the header encloses them.
        int headerStart = ParcelWriter.writeHeader(20293, parcel);
        ParcelWriter.writeShortPair(parcel, 1, 4);
        parcel.writeInt(count);
        ParcelWriter.writeShortPair(parcel, 2, 4);
        parcel.writeInt(flag ? 1 : 0);
        ParcelWriter.finishHeader(headerStart, parcel);
    }
}
