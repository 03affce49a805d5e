/*
 * Immutable triple linking a type to a delegate type and a factory, each fixed at construction.
 */
package unnamed;

public final class TypeBinding
{
    public final Class delegateType;
    public final uu0 factory;
    public final Class type;
    
    public TypeBinding(final Class type, final Class delegateType, final uu0 factory) {
        this.type = type;
        this.delegateType = delegateType;
        this.factory = factory;
    }
}
