/*
 * Parcelable holding an optional string list and a tag, created through a.b4.e kind 8 and written
 * inside an fb.e(20293)/fb.f frame.
 */
package app.signin.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.fb;

import java.util.ArrayList;
import java.util.List;

public final class StringListParcel extends a.o9.a_2 {
    public static final Parcelable.Creator<StringListParcel> CREATOR = new a.b4.e((byte) 8);
    public final List items;
    public final String tag;

    public StringListParcel(String str, ArrayList arrayList) {
        this.items = arrayList;
        this.tag = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = fb.e(20293, parcel);
        List list = this.items;
        // A null list writes no field 1 at all; otherwise the list gets its own nested frame,
        // opened before writeStringList and closed after it.
        if (list != null) {
            int listStart = fb.e(1, parcel);
            parcel.writeStringList(list);
            fb.f(listStart, parcel);
        }
        fb.b(parcel, 2, this.tag);
        fb.f(headerStart, parcel);
    }
}
