/*
 * A sequence whose every iteration wraps a new iterator of source in a FilteringIterator keyed by
 * keySelector, so each pass starts over from source; kind is stored but not read here.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * The distinct items of source, first occurrence kept (Kotlin Sequence.distinct).
 */
public final class DistinctSequence implements Enumerable {
	public final Enumerable source;
	public final Function1 keySelector;
	public final int kind;

	public DistinctSequence(Enumerable source, Function1 keySelector, int kind) {
		this.source = source;
		this.keySelector = keySelector;
		this.kind = kind;
	}

	@Override
	public Iterator iterator() {
		return new FilteringIterator(source.iterator(), keySelector);
	}
}
