/*
 * Iterator that forwards hasNext and next to a single iterator, which it takes from the given
 * iterable once, at construction.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks the matches of {@link RegexPattern#findAll}.
 */
public final class MatchIterator implements Iterator {
	private final Iterator matches;

	public MatchIterator(Iterable matches) {
		this.matches = matches.iterator();
	}

	@Override
	public boolean hasNext() {
		return matches.hasNext();
	}

	@Override
	public Object next() {
		return matches.next();
	}
}
