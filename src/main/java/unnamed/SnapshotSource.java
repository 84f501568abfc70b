package unnamed;

/**
 * The first {@code limit} items of {@code items}.
 */
public final class SnapshotSource {
	public final Enumerable items;
	public final int limit;

	public SnapshotSource(Enumerable items, int limit) {
		this.items = items;
		this.limit = limit;
	}
}
