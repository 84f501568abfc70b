package unnamed;

import androidx.activity.ComponentActivity;
import androidx.annotation.RequiresApi;

@RequiresApi(33)
public final class Api33Helper {
	private Api33Helper() {
	}

	/** Routes the platform's back dispatch (predictive back) to the activity's back callbacks. */
	public static void enablePredictiveBack(ComponentActivity activity) {
		activity.getOnBackPressedDispatcher().setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
	}
}
