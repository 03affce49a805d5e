/*
 * A message builder whose clone goes through cloneBuilder and which reports the inherited
 * defaultInstance as its default.
 */
package unnamed;

public final class KeyBuilder extends MessageBuilder implements DefaultInstanceHolder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }
    @Override
    public final MessageDefault getDefaultInstanceForType() {
        return defaultInstance;
    }
    public KeyBuilder(MessageDefault messageDefault) {
        super(messageDefault);
    }
}
