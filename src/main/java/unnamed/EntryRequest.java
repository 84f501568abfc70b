/*
 * A mutable holder with a single public enabled flag, false by default.
 */
package unnamed;

public class EntryRequest {
	public boolean enabled;
}
