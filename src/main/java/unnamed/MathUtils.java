package unnamed;

public final class MathUtils {

	/** The media screen's qualified forms of the shared view helpers in ViewUtils. */
	public static int dp(android.content.Context context, int value) {
		return ViewUtils.dp(context, value);
	}

	public static void styleText(android.widget.TextView view, float size, int color, boolean medium) {
		ViewUtils.styleText(view, size, color, medium);
	}

	public static void addSpacer(android.view.ViewGroup group, android.content.Context context, int height) {
		ViewUtils.addSpacer(group, context, height);
	}

	/**
	 * Rethrows the exception of a failed result.
	 */
	public static void throwOnFailure(Object result) throws Throwable {
		if (result instanceof FailureResult) {
			throw ((FailureResult) result).exception;
		}
	}

	public static char normalizeChar(char c) {
		return Character.toLowerCase(c);
	}
}
