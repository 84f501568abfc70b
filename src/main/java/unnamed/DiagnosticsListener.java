package unnamed;

/**
 * Receives the profile installer's diagnostics and result codes.
 */
public interface DiagnosticsListener {

	void logCompressedProfile();

	void logResultCode(int resultCode, Object extra);
}
