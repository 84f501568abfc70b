package unnamed;

/**
 * The state that stands for "no super state" ({@link BaseSavedState#EMPTY_STATE}).
 */
public final class EmptyState extends BaseSavedState {
}
