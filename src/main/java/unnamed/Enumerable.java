/*
 * Contract for anything that hands out an iterator over its elements.
 */
package unnamed;

import java.util.Iterator;

public interface Enumerable {
    Iterator iterator();
}
