/*
 * Passes owner, name and signature to ReflectedProperty with CallableRef.NO_RECEIVER and 0.
 */
package unnamed;

public abstract class FunctionReferenceBase extends ReflectedProperty {
    public FunctionReferenceBase(Class<?> owner, String name, String sig) {
        super(CallableRef.NO_RECEIVER, owner, name, sig, 0);
    }
}
