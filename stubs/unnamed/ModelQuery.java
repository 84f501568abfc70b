/*
 * Stand-in for the keyboard engine's cloud catalog query, which no registry serves: the entries to
 * resolve.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ModelQuery {
	public final List entries = new ArrayList();
}
