/*
 * Builder over a MessageDefault: clone delegates to cloneBuilder, and getDefaultInstanceForType
 * returns the defaultInstance handed to the constructor.
 */
package unnamed;

public final class MessageBuilder4 extends MessageBuilderBase
    implements DefaultInstanceProvider {

  public MessageBuilder4(MessageDefault defaultInstance) {
    super(defaultInstance);
  }

  @Override
  public final Object clone() {
    return cloneBuilder();
  }

  @Override
  public final MessageDefault getDefaultInstanceForType() {
    return defaultInstance;
  }
}
