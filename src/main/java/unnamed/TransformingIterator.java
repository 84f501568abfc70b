/*
 * Lazily maps each element of an IntSequence's source through that sequence's transform function
 * during iteration. Nothing is computed ahead: each next() pulls one source element and applies
 * the transform, and removal is rejected.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformingIterator implements Iterator, KMappedMarker {
    public final IntSequence sequence;
    public final Iterator iterator;

    public TransformingIterator(IntSequence sequence) {
        this.sequence = sequence;
        this.iterator = ((Enumerable) sequence.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return ((Function1) this.sequence.transform).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
