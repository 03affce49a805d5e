/*
 * Wraps one value as an x60 whose arity is always 2 and whose flag is always false, with equality,
 * hashing and text form built on those fields.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class ArityFunction implements x60, Serializable {
    public final int arity;
    public final Object value;
    public final boolean flag;

    public ArityFunction(Object value) {
        this.value = value;
        this.flag = false;
        this.arity = 2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof ArityFunction) {
            ArityFunction function = (ArityFunction) other;
            // Two instances are equal only when flag, arity and the wrapped values all match, the
            // values being compared through CommonUtils.equalsNullable.
            if (this.flag == function.flag && this.arity == function.arity && CommonUtils.equalsNullable(this.value, function.value) && AtomicReference.class.equals(AtomicReference.class)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final int hashCode() {
        // A null value contributes 0 here, and every other term is a constant or comes from flag
        // and arity, so instances that are equal hash alike.
        int valueHash = (this.value != null ? this.value.hashCode() : 0) * 31;
        return (((((AtomicReference.class.hashCode() + valueHash) * 31 + 113762) * 31 - 869290769) * 31 + (this.flag ? 1231 : 1237))
                * 31 + 2) * 31 + this.arity;
    }

    @Override
    public final String toString() {
        return RenderedValue.describe(this);
    }
}
