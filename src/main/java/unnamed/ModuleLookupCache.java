package unnamed;

public final class ModuleLookupCache {
	/** Cached when the runtime has no modules. */
	public static final ModuleLookup NOT_AVAILABLE = new ModuleLookup(null, null, null);
	public static ModuleLookup cache;
}
