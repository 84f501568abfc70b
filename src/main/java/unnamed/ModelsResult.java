package unnamed;

/**
 * Outcome of a model catalog request: {@link ModelsSuccess} or {@link ModelsError}.
 */
public interface ModelsResult {
}
