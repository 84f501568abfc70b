/*
 * Keeps a reference to a linked list of items for later reading.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class ItemListHolder {
    public final List items;

    public ItemListHolder(Integer itemCount, LinkedList items) {
        this.items = items;
    }
}
