package unnamed;

public interface MenuItemHolder
{
    /**
     * Attaches the menu item data this holder represents.
     */
    void setItemData(final MenuItemData p0);
    
    MenuItemData getItemData();
}
