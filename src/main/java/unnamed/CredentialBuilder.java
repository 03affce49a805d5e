/*
 * Builder bound to a given default message instance; clone delegates to cloneBuilder, and the
 * default instance is returned unchanged.
 */
package unnamed;

public final class CredentialBuilder extends AbstractMessage implements MessageOrBuilder {
    public CredentialBuilder(MessageDefault defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final MessageDefault getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
