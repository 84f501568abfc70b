/*
 * Saved view state that adds one boolean to BaseSavedState. The boolean is written after the
 * superclass data as the int 1 or 0 and read back in the same order, and any value other than 1
 * restores false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFlagState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableFlagState> CREATOR = new SavedStateCreator(2);
    public boolean enabled;

	public ParcelableFlagState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            ParcelableFlagState.class.getClassLoader();
        }
        this.enabled = (parcel.readInt() == 1);
    }

    @Override
	public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.enabled ? 1 : 0);
    }

	public ParcelableFlagState(final Parcelable parcelable) {
        super(parcelable);
    }
}
