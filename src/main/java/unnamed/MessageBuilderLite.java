/*
 * A lite builder wrapping a default message instance. Cloning goes through copyBuilder, and the
 * default-instance query returns that instance.
 */
package unnamed;

public final class MessageBuilderLite
    extends AbstractMessage implements MessageOrBuilder {
    
  public MessageBuilderLite(MessageDefault defaultInstance) {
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
