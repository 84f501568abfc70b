package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of the saved states in this package; {@code kind} picks the type: 2
 * ParcelableFlagState, 3 BundleSavedState, 5 SavedState, and 0 (any other) BaseSavedState's
 * empty state.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
	public final int kind;

	public SavedStateCreator(int kind) {
		this.kind = kind;
	}

	@Override
	public Object createFromParcel(Parcel parcel, ClassLoader loader) {
		switch (this.kind) {
			case 2:
				return new ParcelableFlagState(parcel, loader);
			case 3:
				return new BundleSavedState(parcel, loader);
			case 5:
				return new SavedState(parcel, loader);
			default:
				// The empty state is written without a super state.
				if (parcel.readParcelable(loader) != null) {
					throw new IllegalStateException("superState must be null");
				}
				return BaseSavedState.EMPTY_STATE;
		}
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createFromParcel(parcel, null);
	}

	@Override
	public Object[] newArray(int size) {
		switch (this.kind) {
			case 2:
				return new ParcelableFlagState[size];
			case 3:
				return new BundleSavedState[size];
			case 5:
				return new SavedState[size];
			default:
				return new BaseSavedState[size];
		}
	}
}
