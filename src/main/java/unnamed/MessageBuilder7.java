/*
 * A builder tied to a default message instance. Cloning delegates to copyBuilder, and the type
 * query returns that stored instance.
 */
package unnamed;

public final class MessageBuilder7
    extends AbstractMessage implements MessageOrBuilder {
    
  public MessageBuilder7(MessageDefault defaultInstance) {
    super(defaultInstance);
  }

  @Override
  public final Object clone() {
    return copyBuilder();
  }
  
  @Override
  public final MessageDefault getDefaultInstanceForType() {
    return defaultInstance;
  }
}
