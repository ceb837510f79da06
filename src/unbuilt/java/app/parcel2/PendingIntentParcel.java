/*
 * Serializes a single PendingIntent into a Parcel as field 1. It opens a header first and finishes
 * it afterwards.
 */
package app.parcel2;

import app.parcel.ParcelTypeCreator;
import app.util.ParcelWriter;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcel extends a.o9.a_2 {
    public static final Parcelable.Creator<PendingIntentParcel> CREATOR = new ParcelTypeCreator((byte) 25);
    public final PendingIntent pendingIntent;

    public PendingIntentParcel(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.writeHeader(20293, parcel);
        // The caller's writeToParcel flags are passed through unchanged to the nested Parcelable
        // write.
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, i);
        ParcelWriter.finishHeader(headerStart, parcel);
    }
}
