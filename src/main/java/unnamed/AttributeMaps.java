package unnamed;

import android.view.View;

/**
 * constraintlayout's ConstraintSet.VISIBILITY_FLAGS: the visibility attribute's values.
 */
public abstract class AttributeMaps {
	public static final int[] typeValues = {View.VISIBLE, View.INVISIBLE, View.GONE};
}
