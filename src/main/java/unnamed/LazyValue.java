package unnamed;

/** A value computed once, on first use, under a lock. */
public final class LazyValue {
	private Computation initializer;
	private Object value;

	public LazyValue(Computation initializer) {
		this.initializer = initializer;
	}

	public final synchronized Object get() {
		if (initializer != null) {
			value = initializer.invoke();
			initializer = null;
		}
		return value;
	}
}
