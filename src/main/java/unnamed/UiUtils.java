package unnamed;

import android.content.Context;

public final class UiUtils {

	private UiUtils() {
	}


	/** Density-independent pixels to whole pixels, rounded. */
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
