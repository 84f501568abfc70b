package unnamed;

/**
 * Something updated when a node it depends on resolves (constraintlayout's analyzer Dependency).
 */
public interface Dependency {
	void update(Dependency dependency);
}
