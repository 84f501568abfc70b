/*
 * Stand-in for the keyboard engine's list of languages, which no registry serves: one entry per
 * language, holding the keyboards and dictionaries of that language.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ItemRegistry extends ArrayAdapter<KeyPair> {

	public ItemRegistry(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}


	private KeyPair find(String languageId) {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).key.equals(languageId)) {
				return getItem(i);
			}
		}
		return null;
	}


	/** The entry of the item's language, added when the language is new. */
	public KeyPair entryFor(KeyboardInfo item) {
		KeyPair entry = find(item.languageId);
		if (entry == null) {
			entry = new KeyPair(item.languageId, item.languageName);
			add(entry);
		}
		return entry;
	}


	/** Drops the item's language entry once it holds no keyboard or dictionary. */
	public void removeEntry(KeyboardInfo item) {
		KeyPair entry = find(item.languageId);
		if (entry != null && entry.dependents.isEmpty() && entry.dependencies.isEmpty()) {
			remove(entry);
		}
	}

}
