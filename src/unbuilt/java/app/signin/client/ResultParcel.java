/*
 * Parcelable that pairs a version int with an s details object, created through a.b4.e kind 9.
 * writeToParcel writes version as field 1 and details as field 2 inside one fb.e(20293)/fb.f
 * frame.
 */
package app.signin.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.fb;
import a.n9.s;

public final class ResultParcel extends a.o9.a_2 {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new a.b4.e((byte) 9);
    public final s details;
    public final int version;

    public ResultParcel(int version, s details) {
        this.version = version;
        this.details = details;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = fb.e(20293, parcel);
        fb.g(parcel, 1, 4);
        parcel.writeInt(this.version);
        fb.a(parcel, 2, this.details, i);
        fb.f(headerStart, parcel);
    }
}
