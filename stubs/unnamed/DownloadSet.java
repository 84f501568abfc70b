/*
 * Stand-in for the keyboard engine's set of downloads started together, which no registry serves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DownloadSet {

	/** The downloads of this set (DownloadItem). */
	public final List downloads = new ArrayList<>();

}
