/*
 * Decides which rows of a keyboard-info or model-info list can be clicked, using rows drawn from
 * list_row_layout2. The constructor chosen sets mode (0 for keyboard, 1 for model) and stores the
 * activity as host. isEnabled then finds the row at the given position in a static list on that
 * activity class, and compares its title with the host's string resources. A row is disabled when
 * the title matches, with the icon value as an extra condition; every other row falls through to
 * SimpleAdapter's own answer.
 */
package unnamed;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.keyman.engine.KeyboardInfoActivity;
import com.keyman.engine.ModelInfoActivity;
import com.tortera.kboard.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityListAdapter extends SimpleAdapter{

    public final int mode;
    public final HostContext host;

    public ActivityListAdapter(KeyboardInfoActivity kia, KeyboardInfoActivity context, ArrayList<HashMap<String, String>> list, String[] columns, int[] layoutIds) {

        super(context, list, R.layout.list_row_layout2, columns, layoutIds);
        this.mode = 0;
        this.host = kia;

    }

    public ActivityListAdapter(ModelInfoActivity mia, ModelInfoActivity context, ArrayList<HashMap<String, String>> list, String[] columns, int[] layoutIds) {

        super(context, list, R.layout.list_row_layout2, columns, layoutIds);
        this.mode = 1;
        this.host = mia;

    }

    @Override
    public final boolean isEnabled(int position) {
        switch (mode) {
            case 0:
                // The row is read from the activity class's static list, not from the list handed
                // to the constructor, so both lists must hold the same rows in the same order.
                HashMap<String, String> itemKeyboard = (HashMap<String, String>)KeyboardInfoActivity.c.get(position);

                // A row with no title reads as "" and a row with no icon reads as "0", so a
                // missing icon counts the same as an explicit "0".
                String title = (String)itemKeyboard.getOrDefault("title" , "");
                String icon = (String)itemKeyboard.getOrDefault("icon" , "0");

                KeyboardInfoActivity native_this = (KeyboardInfoActivity)this.host;

                // Because && binds tighter than ||, a keyboard_version title disables the row
                // whatever its icon, while a help_link title disables it only when icon is "0".
                // For example, help_link with icon "1" stays enabled.
                return !(title.equals(native_this.getString(R.string.keyboard_version)) || title.equals(native_this.getString(R.string.help_link)) && icon.equals("0") )
                        ? super.isEnabled(position) : false;

            default:
                HashMap<String, String> itemModel = (HashMap<String, String>)ModelInfoActivity.b.get(position);

                title = (String)itemModel.getOrDefault("title" , "");
                icon = (String)itemModel.getOrDefault("icon" , "0");

                ModelInfoActivity mia_this = (ModelInfoActivity)this.host;

                // Here both titles need icon "0", so a model_version row with icon "1" stays
                // enabled, unlike the keyboard case.
                return !(
                        title.equals(mia_this.getString(R.string.model_version)) && icon.equals("0") || 
                        title.equals(mia_this.getString(R.string.help_link)) && icon.equals("0") )
                    ? super.isEnabled(position) : false;
        }
    }
    
}
