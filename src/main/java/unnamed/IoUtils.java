/*
 * Copies one file onto another path and replaces any file already at the destination.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class IoUtils {

	private IoUtils() {
	}


	/** Copies source over destination. */
	public static void copyFile(File source, File destination) throws IOException {
		// Without REPLACE_EXISTING, Files.copy would throw if the destination already exists.
		Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
