package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The identity selector (each item is its own key); kind is not read.
 */
public final class KeySelector implements Function1 {
	public final int kind;

	public KeySelector(int kind) {
		this.kind = kind;
	}

	@Override
	public Object invoke(Object item) {
		return item;
	}
}
