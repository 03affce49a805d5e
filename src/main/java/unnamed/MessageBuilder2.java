/*
 * Builder bound to a MessageDefault; clone() returns a builder copy and the default instance is
 * returned as held.
 */
package unnamed;

public final class MessageBuilder2 extends MessageBuilderBase implements DefaultInstanceHolder {

	public MessageBuilder2(MessageDefault defaultInstance) {
		super(defaultInstance);
	}

	@Override
	public Object clone() {
		return copyBuilder();
	}

	@Override
	public MessageDefault getDefaultInstanceForType() {
		return defaultInstance;
	}
}
