package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * A parsed constraint set: its entries by view id.
 */
public final class ConstraintSetData {

	public final HashMap entries = new HashMap<>();


	/**
	 * An entry for the element's android:id (-1 without one), its layout part filled from the
	 * element's attributes; override marks a ConstraintOverride element.
	 */
	public static ConstraintEntry createEntry(Context context, AttributeSet attributes, boolean override) {
		ConstraintEntry entry = new ConstraintEntry();
		entry.viewId = attributes.getIdAttributeResourceValue(-1);
		entry.layout.fillFromAttributes(context, attributes);
		return entry;
	}
}
