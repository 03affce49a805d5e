/*
 * Chains message-info factories: a class counts as supported when any element of factories
 * supports it, and messageInfoFor delegates to the first supporting element in array order.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    @Override
    public boolean isSupported(Class cls) {
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MessageInfo messageInfoFor(Class cls) {
        for (MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        // Reached only when no element supports cls; the null return runs only if Messages.fail
        // returns normally.
        Messages.fail("No factory is available for message type: " + cls.getName());
        return null;
    }
}
