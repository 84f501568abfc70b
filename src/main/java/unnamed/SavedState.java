/*
 * Parcelable snapshot of an error message and error flag on top of the base saved state. The
 * parcel constructor must read in the same order writeToParcel writes: base state, then text, then
 * the flag as an int where 1 means true.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(5);
    public CharSequence errorText;
    public boolean hasError;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.errorText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.hasError = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.errorText + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(this.errorText, parcel, i);
        parcel.writeInt(this.hasError ? 1 : 0);
    }

    /**
     * Wraps only the superclass state; errorText stays null and hasError false until set.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
