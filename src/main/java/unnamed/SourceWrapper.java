package unnamed;

/** What ActivityActionDispatcher kind 1 yields: the wrapped source. */
public final class SourceWrapper {
	public final WrappedSource source;

	public SourceWrapper(WrappedSource source) {
		this.source = source;
	}
}
