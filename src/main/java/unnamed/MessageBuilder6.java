/*
 * A builder bound to a MessageDefault. clone returns the result of cloneBuilder, and
 * getDefaultInstanceForType returns the defaultInstance given to the constructor.
 */
package unnamed;

public final class MessageBuilder6 extends MessageBuilderBase
    implements MessageAccessor {


    public MessageBuilder6(MessageDefault defaultInstance) {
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
