/*
 * Property reference whose computeReflected returns the object itself. invoke never returns a
 * value: after invokeReflected it executes throw null, which raises a NullPointerException.
 */
package unnamed;

public final class PropertyReferenceImpl extends PropertyReferenceBase implements PropertyInfo, FoldOperation {

    public PropertyReferenceImpl(final Object rcvr, final Class owner, final String name, final String signature, final int flags) {
        super(rcvr, owner, name, signature, flags);
    }

    @Override
    public final Reflectable computeReflected() {
        return this;
    }

    public final void invokeReflected() {
        ((PropertyReferenceImpl)getReflected()).invokeReflected();
    }

    @Override
    public final Object invoke(final Object receiver, final Object index) {
        invokeReflected();
        throw null;
    }
}
