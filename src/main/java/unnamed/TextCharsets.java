package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset used for request bodies, digests and comparisons: UTF-8 everywhere.
 */
public final class TextCharsets {
	public static final Charset DEFAULT = StandardCharsets.UTF_8;
	public static final Charset digestCharset = StandardCharsets.UTF_8;
	public static final Charset comparisonCharset = StandardCharsets.UTF_8;

	private TextCharsets() {
	}
}
