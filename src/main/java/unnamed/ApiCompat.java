/*
 * Static wrappers that each forward to one Android platform call: setting a window's
 * display-cutout mode, creating and building PrecomputedText parameter builders, and moving an
 * input method service to the previous or next input method. None keeps state.
 */
package unnamed;

import android.inputmethodservice.InputMethodService;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class ApiCompat {

	public static void setCutoutAlways(WindowManager.LayoutParams params) {
		params.layoutInDisplayCutoutMode =
				WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
	}

	public static PrecomputedText.Params.Builder createPrecomputedParamsBuilder(TextPaint textPaint) {
		return new PrecomputedText.Params.Builder(textPaint);
	}

	public static void switchToPreviousIme(InputMethodService service) {
		service.switchToPreviousInputMethod();
	}

	/**
	 * Builds the params and discards them, so the caller gets nothing back beyond the effect of
	 * build itself.
	 */
	public static void buildPrecomputedParams(PrecomputedText.Params.Builder builder) {
		//noinspection ResultOfMethodCallIgnored
		builder.build();
	}

	public static void setCutoutShortEdges(WindowManager.LayoutParams params) {

		params.layoutInDisplayCutoutMode =
				WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

	}

	public static void switchToNextIme(InputMethodService service) {

		// False lets the switch move to another input method rather than only among the current
		// one's subtypes.
		service.switchToNextInputMethod(false);

	}
}
