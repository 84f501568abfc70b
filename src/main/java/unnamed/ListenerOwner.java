package unnamed;

import java.util.List;

/**
 * Owner of menu items: its state (items are served from 1 on) and the store that holds them.
 */
public class ListenerOwner {
	public int state;
	public Store store;

	public interface Store {
		List getItems();
	}
}
