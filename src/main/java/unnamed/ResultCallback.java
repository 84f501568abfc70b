package unnamed;

/**
 * A call that takes one value (kotlin's {@code (Any?) -> Any?}), such as the success callback of a
 * background task.
 */
public interface ResultCallback {
	Object invoke(Object value);
}
