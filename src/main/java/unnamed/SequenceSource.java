package unnamed;

import java.util.Iterator;

/**
 * A list walked as a lazy sequence (Kotlin asSequence); kind is not read.
 */
public final class SequenceSource implements Enumerable {
	public final int kind;
	public final Iterable items;

	public SequenceSource(int kind, Iterable items) {
		this.kind = kind;
		this.items = items;
	}

	@Override
	public Iterator iterator() {
		return items.iterator();
	}
}
