package unnamed;

public final class ProviderRegistry {

	private ProviderRegistry() {
	}


	/**
	 * The provider with this id; null or an unknown id gives OpenRouter.
	 */
	public static Provider fromId(String id) {
		for (Provider provider : Provider.values()) {
			if (provider.id.equals(id)) {
				return provider;
			}
		}
		return Provider.OPENROUTER;
	}
}
