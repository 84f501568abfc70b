package unnamed;

/** A keyboard popup told when its window is dismissed (through PopupDismissListener). */
public interface KeyboardPopup {

	void onDismissed();

}
