package unnamed;

/**
 * The dropdown whose dismissal AutoCompleteDismissListener records (material's
 * DropdownMenuEndIconDelegate).
 */
public abstract class SuggestionPopup {
	public boolean dismissed;
	public long dismissedAt;

	public abstract void refreshState(boolean dismissed);
}
