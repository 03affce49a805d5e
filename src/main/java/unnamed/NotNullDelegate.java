/*
 * Mutable single-value holder used as a property delegate that must be set before it is read.
 * getValue returns the stored value, or reports an error naming the property and returns null. The
 * kind only affects toString, where 1 gives a NotNullProperty description and every other value
 * the default one.
 */
package unnamed;

public final class NotNullDelegate implements PropertyDelegate, ValueHolder {
    public final int kind;

    public Object value;

    public NotNullDelegate(int i) {
        this.kind = i;
    }

    public NotNullDelegate(Object obj) {
        this.kind = 0;
        this.value = obj;
    }

    /**
     * Replaces the value only when the current one is the same instance as oldValue (identity, not
     * equals); otherwise Checks.fail is called and the value is kept.
     */
    public void replaceValue(Object oldValue, Node newValue) {
        if (this.value == oldValue) {
            this.value = newValue;
        } else {
            Checks.fail();
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object getDelegate() {
        return this.value;
    }

    @Override
    public Object getValue(Object thisRef, PropertyInfo property) {
        // Calling getClass throws NullPointerException for a null property before any state is
        // read.
        property.getClass();
        Object obj = this.value;
        if (obj != null) {
            return obj;
        }
        Messages.reportError(property.getName(), "Property ", " should be initialized before get.");
        return null;
    }

    @Override
    public void setValue(Object obj, PropertyInfo property, Object value) {
        property.getClass();
        this.value = value;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append("NotNullProperty(");
                Object obj = this.value;
                // With value 5 this yields NotNullProperty(value=5); with null it yields
                // NotNullProperty(value not initialized yet).
                return TextJoiner.joinAndClose(sb, obj != null ? "value=" + obj : "value not initialized yet", ')');
            default:
                return super.toString();
        }
    }
}
