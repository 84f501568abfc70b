package unnamed;

/**
 * The action an observer performs once its owner has started.
 */
public interface StartAction {

	void perform();
}
