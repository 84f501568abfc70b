package unnamed;

/**
 * The root table of an emoji metadata payload (emoji2 MetadataList): its buffer, position and
 * vtable.
 */
public final class MetadataTable {
	public Object buffer;
	public int position;
	public int vtableStart;
	public int vtableSize;
}
