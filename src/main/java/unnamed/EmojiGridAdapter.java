/*
 * Adapter behind a grid of emoji. The count and items come straight from the list, each item's id
 * is its position, and each cell is a TextView holding one emoji.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** A grid of emoji; each cell shows one emoji string. */
public final class EmojiGridAdapter extends BaseAdapter {
	public final List<String> emoji;

	public EmojiGridAdapter(List<String> emoji) {
		this.emoji = emoji;
	}

	@Override
	public final int getCount() {
		return emoji.size();
	}

	@Override
	public final Object getItem(int position) {
		return emoji.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView; otherwise a new one is created in
		// the parent's context.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		cell.setText(emoji.get(position));
		// The size 24 is in scaled pixels, the unit TextView.setTextSize(float) uses.
		cell.setTextSize(24f);
		cell.setGravity(Gravity.CENTER);
		cell.setMinHeight(UiUtils.dpToPx(parent.getContext(), 44));
		return cell;
	}
}
