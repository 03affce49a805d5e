package unnamed;

/**
 * clone returns copyMessage's result, not Object.clone.
 */
public final class LiteMessage extends MessageBuilderBase implements MessageAccessor {
   public LiteMessage(MessageDefault defaultInstance) {
      super(defaultInstance);
   }

   @Override
   public final MessageDefault getDefaultInstanceForType() {
      return this.defaultInstance;
   }

   @Override
   public final Object clone() {
      return this.copyMessage();
   }
}
