package unnamed;

/**
 * A deferred call with a result (kotlin's {@code () -> Any?}); the dispatchers implement it.
 */
public interface Computation {
	Object invoke();
}
