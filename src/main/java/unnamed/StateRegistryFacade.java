package unnamed;

/**
 * The public face of a {@link SavedStateRegistry}.
 */
public final class StateRegistryFacade {
	public final SavedStateRegistry registry;

	public StateRegistryFacade(SavedStateRegistry registry) {
		this.registry = registry;
	}
}
