package unnamed;

/** The recognized text of a dictation. */
public final class VoiceText {
	public final String text;

	public VoiceText(String text) {
		this.text = text;
	}
}
