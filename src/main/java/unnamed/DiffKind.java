package unnamed;

/** How a piece of text differs between two versions. */
public enum DiffKind {
	SAME, ADDED, REMOVED
}
