/*
 * Sets spans straight on the wrapped Spannable, and toString gives its plain text without the
 * spans.
 */
package unnamed;

import android.text.Spannable;

/** A spannable that spans are added to. */
public final class SpannableWrapper {

	public final Spannable spannable;


	public SpannableWrapper(Spannable spannable) {
		this.spannable = spannable;
	}


	public void setSpan(Object span, int start, int end, int flags) {
		spannable.setSpan(span, start, end, flags);
	}


	@Override
	public String toString() {
		return spannable.toString();
	}
}
