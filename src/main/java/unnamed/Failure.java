package unnamed;

/**
 * The failed outcome of a guarded call, held where the successful value would otherwise be.
 */
public final class Failure {

	public final Throwable exception;


	public Failure(Throwable exception) {
		this.exception = exception;
	}
}
