package unnamed;

import java.util.Random;

/**
 * One {@link Random} per thread.
 */
public final class ThreadLocalHolder extends ThreadLocal {

	@Override
	protected final Object initialValue() {
		return new Random();
	}
}
