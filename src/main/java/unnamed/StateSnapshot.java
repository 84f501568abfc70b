/*
 * Plain mutable holder for several integers, a flag and two lifecycle states, with no behavior of
 * its own.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class StateSnapshot {

    public int index;

    public boolean flag;

    public int start;

    public int end;

    public int offset;

    public int count;

    public Lifecycle.State first;

    public Lifecycle.State second;

}
