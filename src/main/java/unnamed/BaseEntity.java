/*
 * An empty abstract base whose constructor ignores both arguments.
 */
package unnamed;

public abstract class BaseEntity {

	public BaseEntity(Object first, Object second) {
	}
}
