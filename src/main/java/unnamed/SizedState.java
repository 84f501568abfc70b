/*
 * State subclass that only forwards its variant number to BaseState.
 */
package unnamed;

public final class SizedState extends BaseState {
	public SizedState(final int variant) {
		super(variant);
	}
}
