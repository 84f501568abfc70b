package unnamed;

/**
 * A continuation: its context, and resume with the result (or a {@link FailureResult}).
 */
public interface CoroutineContinuation {
	Object context();

	void resume(Object result);
}
