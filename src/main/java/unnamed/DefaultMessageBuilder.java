/*
 * Builder over a MessageDefault that reports that instance as its default for the type, and clones
 * itself through the base class's copyBuilder.
 */
package unnamed;

public final class DefaultMessageBuilder extends MessageBuilderBase implements DefaultInstanceSource {
   public DefaultMessageBuilder(MessageDefault defaultInstance) {
      super(defaultInstance);
   }

   @Override
   public final Object clone() {
      return this.copyBuilder();
   }

   @Override
   public final MessageDefault getDefaultInstanceForType() {
      return this.defaultInstance;
   }
}
