/*
 * Carries an int and a boolean across a Parcel as a two-field safe-parcel object; the layout
 * mirrors FlagCountParcelable but puts the int first.
 */
package app.parcel;

import app.camera.ParcelWriter;
import app.creator.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class NumberFlagParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NumberFlagParcelable> CREATOR = new ParcelCreator((byte) 26);
    public final boolean flag;
    public final int number;

    public NumberFlagParcelable(int number, boolean flag) {
        this.number = number;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int iBeginHeader = ParcelWriter.beginHeader(20293, parcel);
        // Field 1 is the number and field 2 the flag, sent as a four-byte int of 1 or 0; both
        // writes must stay between beginHeader and finishHeader.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.number);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.finishHeader(iBeginHeader, parcel);
    }
}
