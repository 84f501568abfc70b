package unnamed;

import android.view.View;

/** A panel to show in the ViewHost. */
public final class ViewSpec {
	public final View view;

	public ViewSpec(View view) {
		this.view = view;
	}
}
