package unnamed;

/**
 * Destination of int and short values.
 */
public interface Sink {
	void writeInt(int value);

	void writeShort(int value);

	static void writeInt(Sink sink, int value) {
		sink.writeInt(value);
	}

	static void writeShort(Sink sink, int value) {
		sink.writeShort(value);
	}
}
