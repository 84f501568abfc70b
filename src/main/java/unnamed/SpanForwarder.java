package unnamed;

/** The span that draws one emoji with its options. */
public final class SpanForwarder {

	public final SpanOptions options;


	public SpanForwarder(SpanOptions options) {
		this.options = options;
	}
}
