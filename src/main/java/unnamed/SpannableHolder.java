package unnamed;

/**
 * Receives each emoji found in a text and builds the spanned result.
 */
public interface SpannableHolder {
	boolean addSpan(CharSequence sequence, int start, int end, SpanOptions options);

	Object getResult();
}
