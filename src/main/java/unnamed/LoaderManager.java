package unnamed;

/**
 * Base type of loader managers.
 */
public abstract class LoaderManager {
}
