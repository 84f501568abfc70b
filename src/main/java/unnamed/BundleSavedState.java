/*
 * A saved view state that carries one extra Bundle after whatever state the superclass stores.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends BaseSavedState
{
    public static final Parcelable.Creator<BundleSavedState> CREATOR;
    public Bundle extras;
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The superclass state is written first and the Bundle after it. The Parcel constructor
        // reads in the same order, so the two must stay in step.
        super.writeToParcel(parcel, n);
        parcel.writeBundle(this.extras);
    }
    
    public BundleSavedState(final Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's own loader, so the Bundle's contents can still
        // be unparcelled.
        if (classLoader == null) {
            classLoader = BundleSavedState.class.getClassLoader();
        }
        this.extras = parcel.readBundle(classLoader);
    }
    
    public BundleSavedState(final Parcelable parcelable) {
        super(parcelable);
    }
    
    static {
        CREATOR = (Parcelable.Creator)new SavedStateCreator(3);
    }
}
