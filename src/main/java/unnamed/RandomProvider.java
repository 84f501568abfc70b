package unnamed;

/** The shared random source (kotlin's Random.Default on a thread-local java.util.Random). */
public final class RandomProvider {
	public static final RandomSource source = new ThreadLocalRandomProvider();

	private RandomProvider() {
	}
}
