/*
 * Property reference base that forwards getter and delegate lookups to the object getReflected
 * returns. invoke calls get with the same receiver.
 */
package unnamed;

public abstract class ReflectedProperty extends PropertyReferenceBase implements PropertyDelegate {

    @Override
    public PropertyGetter getGetter() {
        return ((PropertyDelegate)getReflected()).getGetter();
    }

    @Override

    public Object getDelegate(Object receiver) {
        return ((PropertyDelegate)getReflected()).getDelegate(receiver);
    }

    @Override

    public Object invoke(Object p1) {
        return this.get(p1);
    }

    @Override
    public Reflectable computeReflected() {
        // getClass() makes a null factory throw NullPointerException. Otherwise this reference
        // itself is returned.
        Reflection.factory.getClass();
        return this;
    }

    public ReflectedProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
