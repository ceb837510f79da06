/*
 * Carries a boolean flag and an int count across a Parcel as a safe-parcel object with two
 * numbered fields; CREATOR handles the reverse direction.
 */
package app.parcel;

import app.camera.ParcelWriter;
import app.creator.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagCountParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagCountParcelable> CREATOR = new ParcelCreator((byte) 24);
    public final int count;
    public final boolean flag;

    public FlagCountParcelable(boolean flag, int count) {
        this.flag = flag;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int iBeginHeader = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        // Field 1 is the flag, sent as a four-byte int of 1 or 0 to fit the size declared just
        // above; field 2 is the count, and both sit between beginHeader and finishHeader.
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        ParcelWriter.finishHeader(iBeginHeader, parcel);
    }
}
