package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * One view's constraints in a constraint set, filled part by part from XML attributes.
 */
public final class ConstraintEntry {

	public int viewId = -1;
	public final Part layout = new Part();
	public final Part motion = new Part();
	public final Part propertySet = new Part();
	public final Part transform = new Part();
	public final HashMap customAttributes = new HashMap<>();


	/** One group of constraint values; attributes it does not know are kept as given. */
	public static final class Part {

		public boolean isGuideline;
		public int helperType = -1;
		public final HashMap values = new HashMap<>();


		public void fillFromAttributes(Context context, AttributeSet attributes) {
			for (int i = 0; i < attributes.getAttributeCount(); i++) {
				values.put(attributes.getAttributeName(i), attributes.getAttributeValue(i));
			}
		}
	}
}
