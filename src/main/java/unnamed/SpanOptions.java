package unnamed;

/** How one emoji is drawn; flag 4 means no span is needed. */
public final class SpanOptions {

	public int flags;
}
