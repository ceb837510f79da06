/*
 * Writes Parcel fields in a length-prefixed layout, where each field gets a header holding its id
 * and byte length so that readers can skip fields they do not know. A null value writes nothing,
 * not even a header. Every writer calls writeHeader first and finishHeader after its payload,
 * which back-patches the length.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter {
    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int headerPos = writeHeader(fieldId, parcel);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(headerPos, parcel);
    }

    public static void writeString(Parcel parcel, int fieldId, String str) {
        if (str == null) {
            return;
        }
        int headerPos = writeHeader(fieldId, parcel);
        parcel.writeString(str);
        finishHeader(headerPos, parcel);
    }

    public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }
        int headerPos = writeHeader(fieldId, parcel);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Each element is preceded by 0 for null, or by its byte size, which is written as
                // 1 first and overwritten once the element is in the parcel.
                int sizePos = parcel.dataPosition();
                parcel.writeInt(1);
                int dataStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int dataEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePos);
                parcel.writeInt(dataEnd - dataStart);
                parcel.setDataPosition(dataEnd);
            }
        }
        finishHeader(headerPos, parcel);
    }

    public static void writeParcelableList(Parcel parcel, int fieldId, List list) {
        if (list == null) {
            return;
        }
        int headerPos = writeHeader(fieldId, parcel);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int sizePos = parcel.dataPosition();
                parcel.writeInt(1);
                int dataStart = parcel.dataPosition();
                // List elements are always written with flags 0, since this method takes no flags
                // parameter.
                parcelable.writeToParcel(parcel, 0);
                int dataEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePos);
                parcel.writeInt(dataEnd - dataStart);
                parcel.setDataPosition(dataEnd);
            }
        }
        finishHeader(headerPos, parcel);
    }

    public static int writeHeader(int fieldId, Parcel parcel) {
        // The id goes in the low 16 bits with the upper 16 all set; the 0 written next is a length
        // placeholder, and the returned position is just past it.
        parcel.writeInt(fieldId | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(int headerPos, Parcel parcel) {
        int dataEnd = parcel.dataPosition();
        // Seeks back to the placeholder and stores the payload size; e.g. headerPos 108 and end
        // 140 store 32 at 104, then the position returns to 140.
        parcel.setDataPosition(headerPos - 4);
        parcel.writeInt(dataEnd - headerPos);
        parcel.setDataPosition(dataEnd);
    }

    public static void writeShortPair(Parcel parcel, int short1, int short2) {
        // short1 is not masked, so it must fit in 16 bits or it would overwrite short2's bits.
        parcel.writeInt(short1 | (short2 << 16));
    }
}
