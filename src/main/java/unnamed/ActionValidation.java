package unnamed;

import kotlin.text.Regex;

public final class ActionValidation {

	/** A single address: no spaces, separators or angle brackets, one '@', a dotted domain. */
	public static final Regex emailRegex = new Regex("[^\\s@,;<>]+@[^\\s@,;<>.]+(\\.[^\\s@,;<>.]+)+");


	private ActionValidation() {
	}
}
