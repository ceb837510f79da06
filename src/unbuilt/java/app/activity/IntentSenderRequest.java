/*
 * Parcelable value that bundles an IntentSender, a fill-in Intent and two flag ints. writeToParcel
 * writes them in that order, and the shared CREATOR, a ParcelableCreator of variant 5, must read
 * them back in the same order.
 */
package app.activity;

import app.parcel.ParcelableCreator;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {
    public final int flagsValues;

    public static final IntentSenderRequestCompanion Companion;
    public final IntentSender intentSender;
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR;

    public final Intent fillInIntent;
    public final int flagsMask;

    static {
        Companion = new IntentSenderRequestCompanion();
        CREATOR = new ParcelableCreator((byte) 5);
    }

    public IntentSenderRequest(IntentSender intentSender, Intent intent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = intent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        final Parcel wParcel = parcel;
        // This order is the wire format; reordering these writes without changing the reader
        // corrupts every field read back.
        wParcel.writeParcelable(intentSender, i);
        wParcel.writeParcelable(fillInIntent, i);
        wParcel.writeInt(flagsMask);
        wParcel.writeInt(flagsValues);
    }
}
