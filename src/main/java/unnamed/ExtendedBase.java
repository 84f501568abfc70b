package unnamed;

/**
 * Adds no behaviour; both constructors pass straight through to ChannelBase.
 */
public class ExtendedBase extends ChannelBase {
    public ExtendedBase() {
    }

    public ExtendedBase(ChannelConfig channelConfig) {
        super(channelConfig);
    }
}
