/*
 * Wraps one PendingIntent so it can cross a Parcel as a safe-parcel object whose only field,
 * number 1, holds the intent; CREATOR rebuilds it on the other side.
 */
package app.parcel;

import app.camera.ParcelWriter;
import app.creator.ParcelCreator;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PendingIntentParcelable> CREATOR = new ParcelCreator((byte) 25);
    public final PendingIntent pendingIntent;

    public PendingIntentParcelable(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int iBeginHeader = ParcelWriter.beginHeader(20293, parcel);
        // The write flags i are passed on unchanged, so the nested PendingIntent is written under
        // the same rules as this object.
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, i);
        ParcelWriter.finishHeader(iBeginHeader, parcel);
    }
}
