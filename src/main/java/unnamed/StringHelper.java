package unnamed;

public final class StringHelper {

	/** Stands for a null value where null itself cannot be stored. */
	public static final Object nullMarker = new Object();

	/** The last part of a path or link. */
	public static String getFileName(String path) {
		return new java.io.File(path).getName();
	}
}
