/*
 * Stand-in for the keyboard engine's dictionary picker list adapter, which no registry serves.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class ModelListAdapter extends ArrayAdapter<LanguageModel> {

	public ModelListAdapter(Context context, List<LanguageModel> models) {
		super(context, android.R.layout.simple_list_item_single_choice, models);
	}

}
