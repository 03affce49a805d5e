/*
 * Message builder around a default instance. clone delegates to cloneBuilder, and
 * getDefaultInstanceForType returns the constructor's instance.
 */
package unnamed;

public final class DefaultMessageWrapper extends LiteMessageBuilder implements LiteMessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final MessageDefault getDefaultInstanceForType() {
        return defaultInstance;
    }

    public DefaultMessageWrapper(
            MessageDefault defaultInstance
    ) {
        super(defaultInstance);
    }
}
