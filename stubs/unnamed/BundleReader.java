/*
 * Stand-in for the keyboard engine's reader of a downloaded keyboard bundle, which no registry
 * serves: only the constructor KeyboardSessionCache calls.
 */
package unnamed;

public final class BundleReader {

	public BundleReader(Object source) {}
}
