/*
 * Equal only to other TypedEquals objects that ValueHolder's equals also accepts.
 */
package unnamed;

public final class TypedEquals extends ValueHolder {

    @Override
    public final boolean equals(Object other) {
        return (other instanceof TypedEquals) && super.equals(other);
    }
}
