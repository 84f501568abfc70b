package unnamed;

/**
 * What a provider request was for; error messages differ between the two.
 */
public enum RequestKind {
	GENERATION,
	MODEL_CATALOG
}
