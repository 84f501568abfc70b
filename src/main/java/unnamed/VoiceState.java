package unnamed;

/** The stages of one dictation. */
public enum VoiceState {
	STARTING, LISTENING, PROCESSING
}
