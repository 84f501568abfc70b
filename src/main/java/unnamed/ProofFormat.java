package unnamed;

/** What a save request writes: the exported PNG or its timestamp proof file. */
public enum ProofFormat {
	PNG, KBP
}
