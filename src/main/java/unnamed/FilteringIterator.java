/*
 * Lazy, read-only iterators that filter an underlying Iterator, with a small state machine per
 * mode. In mode 0, state 0 means the next element is unknown, 1 means one is ready, 2 means the
 * source is exhausted, and 3 means a search is in progress. In mode 1, state -1 means unknown, 1
 * means ready and 0 means exhausted. Both hasNext and next search ahead only when the state is
 * unknown, so calling hasNext repeatedly never skips elements.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

// Mode 0 yields the first element of each key; mode 1 yields the elements whose predicate result
// matches.
public final class FilteringIterator implements Iterator, KMappedMarker {

    /**
     * Element found by the last search and not yet returned by next.
     */
    public Object nextValue;
    public final int mode;
    public final Object source;
    public final Iterator iterator;
    public Function1 keySelector;
    public int state;

    public FilteringIterator(WrappedIterable wrapped) {
        this.mode = 1;
        this.source = wrapped;
        this.iterator = wrapped.source.iterator();
        this.state = -1;
    }

    public void advanceToMatch() {
        WrappedIterable wrapped = (WrappedIterable) source;

        Iterator iterator = this.iterator;
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            // An element is kept when the predicate's result equals keepEmpty, so with keepEmpty
            // false the elements the predicate rejects are the ones yielded.
            if (((Boolean) wrapped.transform.invoke(candidate)).booleanValue() == wrapped.keepEmpty) {
                nextValue = candidate;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    public boolean advanceUnique() {
        // State stays 3 if keySelector throws, so a later hasNext reaches the failure branch
        // instead of reusing stale data.
        state = 3;

        while (iterator.hasNext()) {
            Object currentValue = iterator.next();
            Object obj = source;
            HashSet uniqueItems = (HashSet) obj;
            // HashSet.add returns false for a key already seen, so only the first element of each
            // key is yielded.
            if (uniqueItems.add(keySelector.invoke(currentValue))) {
                nextValue = currentValue;
                state = 1;
                return true;
            }
        }

        state = 2;
        return false;
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                switch (state) {
                    case 0:
                        return advanceUnique();
                    case 1:
                        return true;
                    case 2:
                        return false;
                    default:
                        Errors.fail("hasNext called when the iterator is in the FAILED state.");
                        return false;
                }
            default:
                if (state == -1)
                    advanceToMatch();
                return state == 1;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                if (state == 1) {
                    // Resetting to 0 makes the next hasNext search again.
                    state = 0;
                    return nextValue;
                } else if (state != 2 && advanceUnique()) {
                    state = 0;
                    return nextValue;
                } else {
                    throw new NoSuchElementException();
                }
            default:
                if (state == -1)
                    advanceToMatch();
                if (state == 0)
                    throw new NoSuchElementException();
                Object result = nextValue;
                // Clearing the slot drops the reference once the element has been handed out.
                nextValue = null;
                state = -1;

                return result;
        }
    }

    /**
     * Both modes refuse removal.
     */
    @Override
    public final void remove() {
        switch (mode) {
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public FilteringIterator(Iterator iterator, Function1 keySelector) {
        this.mode = 0;
        this.iterator = iterator;
        this.keySelector = keySelector;
        // A fresh set of keys seen so far; state starts at its default of 0, meaning the next
        // element is unknown.
        this.source = new HashSet<>();
    }
}
