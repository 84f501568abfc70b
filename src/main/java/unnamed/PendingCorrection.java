package unnamed;

/** A correction just made, with the cursor position right after its trailing space. */
public final class PendingCorrection {
	public final Correction correction;
	public final int position;

	public PendingCorrection(Correction correction, int position) {
		this.correction = correction;
		this.position = position;
	}


	/** The text the correction put in: the replacement and its space. */
	public final String getText() {
		return correction.replacement + " ";
	}
}
