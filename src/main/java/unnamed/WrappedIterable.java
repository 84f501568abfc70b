package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;

/**
 * View over {@code source} whose iteration is performed by a {@link FilteringIterator}.
 */
public final class WrappedIterable implements Enumerable {

    public final Enumerable source;
    public final boolean keepEmpty;
    public final Function1 transform;

    public WrappedIterable(Enumerable enumerable, boolean keepEmpty, Function1 callback) {
        this.source = enumerable;
        this.keepEmpty = keepEmpty;
        this.transform = callback;
    }

    @Override // unnamed.Enumerable
    public final Iterator iterator() {
        // Each call builds a new FilteringIterator. The fields it reads are final, so the view
        // holds no iteration state of its own.
        return new FilteringIterator(this);
    }
}
