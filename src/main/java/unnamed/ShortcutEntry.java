package unnamed;

import kotlin.jvm.functions.Function0;

/** One button of the thumb-shortcut popup. */
public final class ShortcutEntry {
	public final String label;
	public final Function0 action;

	public ShortcutEntry(String label, Function0 action) {
		this.label = label;
		this.action = action;
	}
}
