/*
 * Builder for a MessageDefault message. clone returns cloneBuilder(), and the default instance is
 * the inherited defaultInstance field.
 */
package unnamed;

public final class ProtoBuilder3 extends AbstractMessage
		implements MessageOrBuilder {

	@Override
	public final Object clone() {
		return cloneBuilder();
	}

	@Override
	public final MessageDefault getDefaultInstanceForType() {
		return defaultInstance;
	}

	public ProtoBuilder3(
			MessageDefault message) {
		super(message);
	}
}
