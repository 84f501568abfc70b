/*
 * Holds a platform WindowInsets.Builder for subclasses to fill, either empty or seeded from
 * existing compat insets; setInsets does nothing at this level.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Base of ExtendedBase (core's WindowInsetsCompat.BuilderImpl29): holds the platform builder.
 */
public class ChannelBase {
	public final WindowInsets.Builder builder;

	public ChannelBase() {
		builder = new WindowInsets.Builder();
	}

	public ChannelBase(WindowInsetsCompat insets) {
		WindowInsets platform = insets.toWindowInsets();
		// Compat insets with no platform counterpart fall back to an empty builder rather than
		// failing.
		builder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
	}

	public void setInsets(int typeMask, Insets insets) {
	}
}
