/*
 * A Number backed by its original text, which is parsed afresh on every conversion. Equality and
 * hashing use the text, so "1" and "1.0" differ. Serialization writes the value from
 * CommonUtils.parseBigDecimal in its place, and reading a StringNumber directly is refused.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;

public final class StringNumber extends Number {
    public final String value;

    public StringNumber(String string) {
        this.value = string;
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }

    private Object writeReplace() throws ObjectStreamException {
        return CommonUtils.parseBigDecimal(this.value);
    }

    @Override
    public final double doubleValue() {
        // Bad text throws NumberFormatException here; unlike intValue, there is no fallback.
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof StringNumber) {
            StringNumber stringNumber = (StringNumber) object;
            return this.value.equals(stringNumber.value);
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int intValue() {
        // Tries int first, then long narrowed to int, then the BigDecimal fallback. For example,
        // "4294967297" fails Integer.parseInt, parses as a long, and narrows to 1.
        String string = this.value;
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException exception) {
            try {
                return (int) Long.parseLong(string);
            } catch (NumberFormatException exception2) {
                return CommonUtils.parseBigDecimal(string).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        // Text that is not a plain long, such as a decimal, goes to CommonUtils.parseBigDecimal.
        String string = this.value;
        try {
            return Long.parseLong(string);
        } catch (NumberFormatException exception) {
            return CommonUtils.parseBigDecimal(string).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
