package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class ChannelEventRecorder extends ExtendedBase {

    public ChannelEventRecorder() {}

    public ChannelEventRecorder(WindowInsetsCompat config) {
            super(config);
        }

    @Override
    public void record(int eventCode, Insets exchange) {
        // Maps the event code, then passes it with the unwrapped exchange to applyInsets.
        InsetsApi30Helper.applyInsets(builder, InsetsTypeMapper.toPlatformType(eventCode), exchange.toPlatformInsets());
    }
}
