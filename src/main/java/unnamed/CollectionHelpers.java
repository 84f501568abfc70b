package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionHelpers {

	private CollectionHelpers() {
	}


	/** kotlin's setOf(vararg): an ordered set of the items. */
	public static Set toSet(Object[] items) {
		return new LinkedHashSet(Arrays.asList(items));
	}
}
