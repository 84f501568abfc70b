/*
 * A ChannelBase subclass that adds only constructors, with or without window insets.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

public class ExtendedBase extends ChannelBase {
    public ExtendedBase() {
    }

    public ExtendedBase(WindowInsetsCompat channelConfig) {
        super(channelConfig);
    }
}
