/*
 * Base for parcelable saved state that carries a parent's saved state, using the shared
 * EMPTY_STATE object in place of an absent parent when reading from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE;
    public static final Parcelable.Creator<BaseSavedState> CREATOR;
    public final Parcelable superState;

    static {
        EMPTY_STATE = new EmptyState();
        CREATOR = new SavedStateCreator(0);
    }

    public BaseSavedState() {
        this.superState = null;
    }

    /**
     * A null parent read from the parcel becomes EMPTY_STATE, so superState is never null on this
     * path.
     */
    public BaseSavedState(Parcel parcel, ClassLoader loader) {
        Parcelable parcelable = parcel.readParcelable(loader);
        if (parcelable == null) {
            parcelable = EMPTY_STATE;
        }

        this.superState = parcelable;
    }

    /**
     * Null is rejected, while passing EMPTY_STATE stores null, so the sentinel turns back into
     * null here.
     */
    public BaseSavedState(Parcelable superState) {
        if (superState == null) {
            Errors.fail("superState must not be null");
            throw null;
        }
        if (superState == EMPTY_STATE) {
            superState = null;
        }

        this.superState = superState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only the parent state, the one value the parcel constructor reads back first.
        parcel.writeParcelable(this.superState, flags);
    }
}
