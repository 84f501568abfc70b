/*
 * Callback that receives the list of items once they are loaded.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemsListener {

	void onItemsLoaded(ArrayList items);
}
