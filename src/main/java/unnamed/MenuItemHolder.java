/*
 * Holds a MenuItemImpl through a setter and getter pair.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuItemHolder
{
    void setItemData(final MenuItemImpl p0);
    
    MenuItemImpl getItemData();
}
