package unnamed;

import kotlin.jvm.functions.Function0;

/** One button of the thumb-shortcut popup. */
public final class ShortcutEntry {
	public final String label;
	public final int icon;
	public final Function0 action;

	public ShortcutEntry(String label, int icon, Function0 action) {
		this.label = label;
		this.icon = icon;
		this.action = action;
	}
}
