package unnamed;

/**
 * Base of the int writers; {@code kind} tells which one, {@code owner} is what it writes to.
 */
public abstract class IntWriter {
	public final int kind;
	public final Object owner;

	public IntWriter(int kind, Object owner) {
		this.kind = kind;
		this.owner = owner;
	}

	public abstract void writeInt(int value);

	public abstract void writeShort(int value);
}
