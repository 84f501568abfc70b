/*
 * An empty abstract base whose constructor discards its int.
 */
package unnamed;

public abstract class BaseState {

	public BaseState(int variant) {
	}
}
