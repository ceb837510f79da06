/*
 * Parcelable creator that picks what to rebuild by the classId byte fixed at construction. With
 * classId 0 it reads a super state that must be null and returns the shared
 * SavedStateBase.EmptyState marker. Any other id builds an ak from the parcel. Both
 * createFromParcel overloads follow the same split, and the one without a loader passes null in
 * its place.
 */
package app.state.parcel;

import a.f7.ak;
import app.compose.adapters.MultiRoleAdapter;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final byte classId;

    public SavedStateCreator(byte classId) {
        this.classId = classId;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (classId) {
            case 0:
                // SavedStateBase.writeToParcel writes a null super state for the marker, so a
                // non-null value here means the parcel did not come from the marker.
                Parcelable readParcelable = source.readParcelable(loader);
                if (readParcelable != null) {
                    MultiRoleAdapter.throwIllegalStateMessage("superState must be null");
                }
                EmptyState state = readParcelable == null ? SavedStateBase.EmptyState : null;
                return state;
            default:
                return new ak(source, loader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (classId) {
            case 0:
                // The array type follows the same classId split as createFromParcel.
                return new SavedStateBase[size];
            default:
                return new ak[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (classId) {
            case 0:
                Parcelable readParcelable = source.readParcelable(null);
                if (readParcelable != null) {
                    MultiRoleAdapter.throwIllegalStateMessage("superState must be null");
                }
                EmptyState state = readParcelable == null ? SavedStateBase.EmptyState : null;
                return state;
            default:
                return new ak(source, null);
        }
    }
}
