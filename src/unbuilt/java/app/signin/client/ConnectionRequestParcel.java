/*
 * Parcelable that bundles a version int with two nested objects, created through a.b4.e kind 10.
 * writeToParcel frames its output with fb.e(20293) and fb.f, writing version as field 1 after fb.g
 * with size 4, then first and second as fields 2 and 3.
 */
package app.signin.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.fb;
import a.n9.t;

public final class ConnectionRequestParcel extends a.o9.a_2 {
    public static final Parcelable.Creator<ConnectionRequestParcel> CREATOR = new a.b4.e((byte) 10);
    public final t second;
    public final a.k9.a_2 first;
    public final int version;

    public ConnectionRequestParcel(int version, a.k9.a_2 first, t second) {
        this.version = version;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = fb.e(20293, parcel);
        fb.g(parcel, 1, 4);
        parcel.writeInt(this.version);
        fb.a(parcel, 2, this.first, i);
        fb.a(parcel, 3, this.second, i);
        fb.f(headerStart, parcel);
    }
}
