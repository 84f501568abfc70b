package unnamed;

public final class ChannelEventRecorder extends ExtendedBase {

    public ChannelEventRecorder() {}

    public ChannelEventRecorder(ChannelConfig config) {
            super(config);
        }

    @Override
    public void record(int eventCode, EventData exchange) {
        // Maps the event code, then passes it with the unwrapped exchange to applyInsets.
        InsetsHelper.applyInsets(builder, EventCodeMapper.map(eventCode), exchange.unwrap());
    }
}
