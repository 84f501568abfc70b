package unnamed;

/**
 * Plain mutable holder; all fields are public and start at defaults.
 */
public final class StateSnapshot {

    public int index;

    public boolean flag;

    public int start;

    public int end;

    public int offset;

    public int count;

    public LifecycleState first;

    public LifecycleState second;

}
