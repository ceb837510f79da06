/*
 * Parcelable that carries a result code, a request code and an Intent, created through a.b4.e kind
 * 7. writeToParcel opens a frame with fb.e(20293), writes the two ints as fields 1 and 2, each
 * after an fb.g call with size 4, writes the Intent as field 3, and closes the frame from its
 * start.
 */
package app.signin.client;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.fb;

public final class ActivityResultParcel extends a.o9.a_2 {
    public static final Parcelable.Creator<ActivityResultParcel> CREATOR = new a.b4.e((byte) 7);
    public final Intent data;
    public final int resultCode;
    public final int requestCode;

    public ActivityResultParcel(int resultCode, int requestCode, Intent intent) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = fb.e(20293, parcel);
        fb.g(parcel, 1, 4);
        parcel.writeInt(this.resultCode);
        fb.g(parcel, 2, 4);
        parcel.writeInt(this.requestCode);
        fb.a(parcel, 3, this.data, i);
        fb.f(headerStart, parcel);
    }
}
