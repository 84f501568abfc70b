package unnamed;

/**
 * Implements {@link IntWriter} by forwarding every call to static helpers of the
 * wrapped {@link Sink}.
 */
public class WrappingIntWriter extends IntWriter {
    public final Sink sink;

    /**
     * @param p the {@link Sink} to which all calls are forwarded
     */
    public WrappingIntWriter(Sink p) {
        // Passes 6 and the sink to the superclass, and also keeps the sink here for forwarding.
        super(6, p);
        this.sink = p;
    }

    @Override
    public final void writeInt(int val) {
        Sink.writeInt(sink, val);
    }

    @Override
    public final void writeShort(int val) {
        Sink.writeShort(sink, val);
    }

}
