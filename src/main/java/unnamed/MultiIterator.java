/*
 * A read-only iterator whose behavior depends on kind. Kind 0 walks an AbstractList by index, kind
 * 1 walks an array, and kind 2 takes at most a set number of elements from another iterator. For
 * kind 2, index counts the elements still allowed, and every remove call throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.collections.AbstractList;
import kotlin.jvm.internal.markers.KMappedMarker;

// kind 0: indexed list, 1: array, 2: iterator limited to "index" more elements
public class MultiIterator implements Iterator, KMappedMarker {
    public final int kind;
    /**
     * Starts at 0 for kinds 0 and 1. For kind 2 it starts at the limit and counts down.
     */
    public int index;
    public final Object source;

    public boolean hasNext() {
        switch (kind) {
            case 0:  return index < ((AbstractList) source).getSize();
            case 1:  return index < ((Object[]) source).length;
            // With limit 2 over a five-element iterator, hasNext turns false after two next calls
            // even though the source still has elements.
            default: return index > 0 && ((Iterator) source).hasNext();
        }
    }

    public Object next() {
        switch (kind) {
            case 0: {
                if (!hasNext()) throw new NoSuchElementException();
                return ((AbstractList) source).get(index++);
            }
            case 1: {
                try {
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Moves index back after the failed read, so a later next call fails the same
                    // way instead of skipping further past the end.
                    index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            }
            default: {
                if (index == 0) throw new NoSuchElementException();
                index--;
                return ((Iterator) source).next();
            }
        }
    }

    public void remove() {
        switch (kind) {
            case 0:  throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:  throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default: throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public MultiIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Builds a kind 2 iterator over snapshotSource.items, capped at snapshotSource.limit elements.
     */
    public MultiIterator(final SnapshotSource snapshotSource) {
        kind = 2;
        source = snapshotSource.items.iterator();
        this.index = snapshotSource.limit;
    }
}
