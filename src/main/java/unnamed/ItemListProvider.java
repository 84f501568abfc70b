/*
 * Contract for producing the list of items from an array adapter and the spinner's selected item.
 */
package unnamed;

import android.widget.ArrayAdapter;

import java.util.List;

public interface ItemListProvider {
    List buildItems(ArrayAdapter arrayAdapter, Object spinnerSelectedItem);
}
