package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class ChannelEventRecorder extends ExtendedBase {

    public ChannelEventRecorder() {}

    public ChannelEventRecorder(WindowInsetsCompat config) {
            super(config);
        }

    @Override
    public void setInsets(int typeMask, Insets insets) {
        // Maps the type mask, then passes it with the platform insets to applyInsets.
        InsetsApi30Helper.applyInsets(builder, InsetsTypeMapper.toPlatformType(typeMask), insets.toPlatformInsets());
    }
}
