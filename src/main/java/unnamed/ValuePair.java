package unnamed;

/**
 * A {@link Pair} as OpenRouterOAuth names it.
 */
public final class ValuePair extends Pair {

	public ValuePair(Object first, Object second) {
		super(first, second);
	}
}
