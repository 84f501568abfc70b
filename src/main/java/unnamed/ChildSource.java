/*
 * An Enumerable that also returns a child Enumerable for a given index.
 */
package unnamed;

public interface ChildSource extends Enumerable
{
    Enumerable childAt(final int p0);
}
