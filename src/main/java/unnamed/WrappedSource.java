package unnamed;

/** A source that ActivityActionDispatcher kind 1 wraps in a SourceWrapper. */
public interface WrappedSource {
}
