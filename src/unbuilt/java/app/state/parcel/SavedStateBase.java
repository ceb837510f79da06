/*
 * Base for saved view state that wraps a parent's Parcelable superState. The EmptyState marker is
 * built with the no-argument constructor and stands for an absent super state. The Parcelable
 * constructor stores the marker as null, the parcel constructor turns a null read back into the
 * marker, and writeToParcel writes only superState. CREATOR uses SavedStateCreator with classId 0.
 */
package app.state.parcel;

import app.compose.adapters.MultiRoleAdapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for instance state saved to a custom class that can be serialized.
 * Derived classes will include the state from their super classes in their saved state.
 */
public abstract class SavedStateBase implements Parcelable {

    /**
     * The explicit superclass state that has been merged with our own state
     * for saving in the parcel
     */
    public final Parcelable superState;

    /**
     * Marker used in place of an absent super state.
     */
    public static final EmptyState EmptyState = new EmptyState();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses that add fields must call this first, matching the parcel constructor, which
        // reads the super state before anything else.
        dest.writeParcelable(superState, flags);
    }

    /**
     * Used to make this class parcelable.
     */
    public static final Parcelable.Creator<SavedStateBase> CREATOR = new SavedStateCreator((byte) 0);

    /**
     * Creates a state without a super state, as used by the empty marker.
     */
    public SavedStateBase() {
        this.superState = null;
    }

    /**
     * Constructor called by derived classes when creating their SavedState objects
     *
     * @param superState The state of the superclass of this view to be saved
     */
    public SavedStateBase(Parcelable superState) {
        if (superState == null) {
            MultiRoleAdapter.throwIllegalArgumentMessage("superState must not be null");
            // If the helper returns, throw null raises a NullPointerException, so a null argument
            // never yields an object.
            throw null;
        }
        this.superState = superState == EmptyState ? null : superState;
    }

    /**
     * Constructor called by derived classes when creating their SavedState objects
     *
     * @param source The parcel to read the state from
     */
    public SavedStateBase(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        // Objects rebuilt from a parcel therefore never hold a null superState.
        this.superState = superState != null ? superState : EmptyState;
    }
}
