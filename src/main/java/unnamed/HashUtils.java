/*
 * Computes a file's SHA-256 digest by streaming the file through a MessageDigest in fixed-size
 * chunks, then renders the digest as lowercase hex text.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
	private HashUtils() {
	}

	/** The file's SHA-256 as lowercase hex. */
	public static String hashFile(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[16384];
			int read;
			// The loop ends when read returns -1 at end of file, and each pass feeds the digest
			// only the bytes actually read.
			while ((read = in.read(buffer)) >= 0) {
				digest.update(buffer, 0, read);
			}
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// Masking stops negative bytes from sign-extending: -13 becomes 243 and prints as
			// "f3", not "fffffff3", so each byte gives exactly two digits.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
