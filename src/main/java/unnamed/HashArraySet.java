/*
 * Implements a set of objects with two parallel arrays: hashes[i] holds the hash of values[i], and
 * only the first size slots are live. ObjectUtils.indexOf locates elements. A negative result is
 * the complement of the insertion point, and add and removeAt shift the arrays around that point.
 * add, addAll and removeAt may replace the backing arrays with larger or smaller ones. They throw
 * ConcurrentModificationException if size changes while they work. Iteration is handed to
 * ArraySetIterator.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A compact {@link java.util.Set} that keeps element hashes and values in two
 * parallel arrays instead of allocating an entry per element.
 */
public final class HashArraySet implements Collection, Set, KMappedMarker {

    /**
     * Aligned by index with values. A null element is stored with hash 0.
     */
    public int[] hashes;
    @Override
    public final int size() {
        return size;
    }

    /**
     * Number of live entries at the front of hashes and values.
     */
    public int size;

    public Object[] values;

    /**
     * A non-positive capacity keeps the shared ObjectUtils placeholder arrays, so nothing is
     * allocated until the first insertion.
     */
    public HashArraySet(int initialCapacity) {
        hashes = ObjectUtils.EMPTY_INTS;
        values = ObjectUtils.EMPTY_OBJECTS;
        if (initialCapacity > 0) {
            hashes = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Returns the removed value; index must be below size. With one entry or none it clears the
     * set. Otherwise it shifts later entries left in place, unless the arrays have more than 8
     * slots and the old size is under a third of them; in that case it copies into new, smaller
     * arrays.
     */
    public final Object removeAt(int index) {
        int oldsize = size;
        Object[] vals = values;
        Object result = vals[index];
        if (oldsize <= 1) {
            clear();
            return result;
        }

        int nsize = oldsize - 1;
        // If our current size is below a third of our capacity, shrink.
        if (hashes.length <= 8 || oldsize >= hashes.length / 3) {
            // Moves entries after index one slot left; removing the last entry needs no copy.
            if (index < nsize) {
                ArrayUtils.copyInts(index, index + 1, oldsize, hashes, hashes);
                ArrayUtils.copyObjects(vals, vals, index, index + 1, oldsize);
            }
            // Nulls the vacated tail slot so the removed object is no longer referenced.
            values[nsize] = null;
        } else {
            // New capacity is 1.5 times the old size, or 8 for small sets. Example: 9 entries in
            // 30 slots gives 9 + 4 = 13 slots, enough for the 8 that remain.
            int n = oldsize > 8 ? oldsize + (oldsize >> 1) : 8;
            int[] ohashes = hashes;
            hashes = new int[n];
            values = new Object[n];
            // Copies the entries before index unchanged, then the entries after it one slot left,
            // closing the gap in the new arrays.
            if (index > 0) {
                ArrayUtils.copyInts(0, 0, index, ohashes, hashes);
                ArrayUtils.copyObjectsWithDefaults(vals, values, 0, index, 6);
            }
            if (index < nsize) {
                ArrayUtils.copyInts(index, index + 1, oldsize, ohashes, hashes);
                ArrayUtils.copyObjects(vals, values, index, index + 1, oldsize);
            }
        }
        if (oldsize != size) {
            throw new ConcurrentModificationException();
        }
        size = nsize;
        return result;
    }

    /**
     * Adds an element by hash.
     */
    @Override
    public final boolean add(Object element) {
        // Returns false and changes nothing when an equal element is already present.
        int oldSize = size;
        int hash = element == null ? 0 : element.hashCode();
        int index = element == null ? ObjectUtils.indexOf(this, null, 0) : ObjectUtils.indexOf(this, element, hash);
        if (index >= 0) return false;
        // Turns the negative lookup result into the insertion point; for example, -3 becomes 2.
        index = ~index;
        if (oldSize >= hashes.length) {
            // Growth rule. From 8 entries up the arrays grow by half, so 8 becomes 12. From 4 to 7
            // entries they grow to 8 slots, and below 4 entries to 4 slots.
            int n = oldSize >= 8
                    ? oldSize + (oldSize >> 1)
                    : oldSize >= 4 ? 8 : 4;
            int[] ohashes = hashes;
            Object[] ovalues = values;
            hashes = new int[n];
            values = new Object[n];
            if (oldSize != size) {
                throw new ConcurrentModificationException();
            }
            if (hashes.length != 0) {
                ArrayUtils.copyInts(0, 0, ohashes.length, ohashes, hashes);
                ArrayUtils.copyObjectsWithDefaults(ovalues, values, 0, ovalues.length, 6);
            }
        }
        // Shifts entries from the insertion point one slot right to open it.
        if (index < oldSize) {
            ArrayUtils.copyInts(index + 1, index, oldSize, hashes, hashes);
            ArrayUtils.copyObjects(values, values, index + 1, index, oldSize);
        }
        if (oldSize != size || index >= hashes.length) {
            throw new ConcurrentModificationException();
        }
        hashes[index] = hash;
        values[index] = element;
        size++;
        return true;
    }

    @Override
    public final boolean addAll(Collection elements) {
        // Throws NullPointerException when elements is null.
        elements.getClass();
        int oldSize = size;
        // Pre-sizes to the sum of both sizes so the adds below never need to grow the arrays;
        // duplicates can leave spare slots.
        final int newSize = oldSize + elements.size();
        oldSize = size;
        if (hashes.length < newSize) {
            int[] ohashes = hashes;
            Object[] ovalues = values;
            hashes = new int[newSize];
            values = new Object[newSize];
            if (oldSize > 0) {
                ArrayUtils.copyInts(0, 0, oldSize, ohashes, hashes);
                ArrayUtils.copyObjectsWithDefaults(ovalues, values, 0, size, 6);
            }
        }
        if (size != oldSize) {
            throw new ConcurrentModificationException();
        }
        boolean result = false;
        for (Object element : elements) {
            // Result is true if at least one add changed the set.
            result |= add(element);
        }
        return result;
    }

    /**
     * Clears all content. Resets the array size to default.
     */
    @Override
    public final void clear() {
        // An already empty set keeps its arrays, so capacity from the constructor survives this
        // call.
        if (size != 0) {
            hashes = ObjectUtils.EMPTY_INTS;
            values = ObjectUtils.EMPTY_OBJECTS;
            size = 0;
        }
        if (size != 0) throw new ConcurrentModificationException();
    }

    /**
     * Does this [Set] contain element?
     */
    @Override
    public final boolean contains(Object element) {
        return element == null ? ObjectUtils.indexOf(this, null, 0) >= 0 :
                ObjectUtils.indexOf(this, element, element.hashCode()) >= 0;
    }

    /**
     * Does this [Set] contain all elements?
     */
    @Override
    public final boolean containsAll(Collection elements) {
        elements.getClass();
        for (Object element : elements) if (!contains(element)) return false;
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal to any Set of the same size that contains each of these values. A
        // NullPointerException or ClassCastException from the other set's contains counts as not
        // equal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }

        if (size != ((Set) other).size()) {
            return false;
        }

        try {
            for (int i = 0; i < size; i++) {
                Object value = values[i];
                if (!((Set) other).contains(value)) {
                    return false;
                }
            }

            return true;
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e) {
            return false;
        }

    }

    @Override
    public final int hashCode() {
        // Sum of the stored hashes, wrapping on int overflow, which matches Set's rule of summing
        // element hashes with null as 0.
        int[] a = hashes;
        int hash = 0;
        for (int i = 0, s = size; i < s; i++) hash += a[i];
        return hash;
    }

    /**
     * The [HashArraySet] is empty.
     */
    @Override
    public final boolean isEmpty() {
        return size <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new ArraySetIterator(this);
    }

    /**
     * Removes an element from the [HashArraySet].
     */
    @Override
    public final boolean remove(Object element) {
        int index = element == null ? ObjectUtils.indexOf(this, null, 0) : ObjectUtils.indexOf(this, element, element.hashCode());
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * Removes [elements].
     */
    @Override
    public final boolean removeAll(Collection elements) {
        elements.getClass();
        boolean result = false;
        for (Object element : elements) result |= remove(element);
        return result;
    }

    /**
     * Remove elements not in [elements].
     */
    @Override
    public final boolean retainAll(Collection elements) {
        elements.getClass();
        boolean chg = false;
        // Walks from the end so that the left shift in removeAt never moves an entry that has not
        // been checked yet.
        for (int i = size - 1; -1 < i; i--) {
            if (!elements.contains(values[i])) {
                removeAt(i);
                chg = true;
            }
        }
        return chg;
    }

    /**
     * Return a snapshot array of the values in the set.
     */
    @Override
    public final Object[] toArray(Object[] result) {
        result.getClass();
        // A too-short array is replaced by a new one of the same component type. A longer one gets
        // null just after the last element, as Collection.toArray specifies.
        if (result.length < size) {
            result = (Object[]) Array.newInstance(result.getClass().getComponentType(), size);
        } else if (result.length > size) {
            result[size] = null;
        }
        ArrayUtils.copyObjects(values, result, 0, 0, size);
        return result;
    }

    /**
     * Return a snapshot array of the values in the set.
     */
    @Override
    public final Object[] toArray() {
        return ArrayUtils.copyOfRange(values, 0, size);
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(size * 14);
        buffer.append('{');
        for (int i = 0, size = this.size; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object e = values[i];
            // A set that contains itself prints a placeholder instead of recursing forever.
            if (e != this) {
                buffer.append(e);
            } else {
                buffer.append("(this Set)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

}
