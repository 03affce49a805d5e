package unnamed;

public final class ChannelDefaults {
    public static final ChannelDefaults instance = new ChannelDefaults();
    /**
     * Read from this system property with a default of 64, limited to the range 1 to 2147483646.
     */
    public static final int DEFAULT_BUFFER = (int) ContextOps.systemProp(64L, 1L, 2147483646L, "kotlinx.coroutines.channels.defaultBuffer");
}
