package unnamed;

/**
 * By default a capability is not selectable and matches no selection. Subclasses override these
 * methods to opt in.
 */
public abstract class SelectionCapability {

    /** Returns false unless overridden. */
    public boolean isSelectable() {
        return false;
    }

    /** Returns false unless overridden. */
    public boolean matchesSelection(int[] flatIDList) {
        return false;
    }
}
