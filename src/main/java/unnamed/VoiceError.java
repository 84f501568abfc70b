package unnamed;

/** A dictation that ended without text, with the message to show. */
public final class VoiceError {
	public final int messageRes;

	public VoiceError(int messageRes) {
		this.messageRes = messageRes;
	}
}
