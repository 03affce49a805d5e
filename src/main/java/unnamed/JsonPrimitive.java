/*
 * Wraps one non-null Boolean, Number or String and converts it on demand. Numeric getters use the
 * Number directly and otherwise parse the string form, and getAsString renders numbers and
 * booleans. Equality compares integral numbers by long or BigInteger value, BigDecimals by
 * compareTo and other numbers by double value, while strings and booleans use their own equals.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends ConfigValue {
    /**
     * Final and set only by the three constructors, so it is a Boolean, a Number or a String.
     */
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count. Double, Float, BigDecimal, any other
     * Number and every non-number give false.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            if (!(number instanceof BigInteger) && !(number instanceof Long) && !(number instanceof Integer) && !(number instanceof Short) && !(number instanceof Byte)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final ConfigValue asJsonPrimitive() {
        return this;
    }

    @Override
    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).booleanValue();
        }
        // Parsing is case-insensitive and only "true" yields true. For example, the number 1
        // becomes "1" and gives false.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public final double getAsDouble() {
        if (this.value instanceof Number) {
            return getAsNumber().doubleValue();
        }
        return Double.parseDouble(getAsString());
    }

    @Override
    public final float getAsFloat() {
        if (this.value instanceof Number) {
            return getAsNumber().floatValue();
        }
        return Float.parseFloat(getAsString());
    }

    @Override
    public final int getAsInt() {
        if (this.value instanceof Number) {
            // A Number is narrowed by intValue, so 3.9 gives 3 and the long 4294967297 gives 1.
            // The string "3.9" instead throws NumberFormatException.
            return getAsNumber().intValue();
        }
        return Integer.parseInt(getAsString());
    }

    @Override
    public final long getAsLong() {
        if (this.value instanceof Number) {
            return getAsNumber().longValue();
        }
        return Long.parseLong(getAsString());
    }

    @Override
    public final Number getAsNumber() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            // A string is wrapped in a StringNumber rather than parsed here.
            return new StringNumber((String) serializable);
        }
        // Only a Boolean reaches this point.
        Messages.fail("Primitive is neither a number nor a string");
        return null;
    }

    @Override
    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            // Numbers print through toString, so Integer 5 gives "5" and Double 5.0 gives "5.0".
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        throw new AssertionError("Unexpected value type: " + String.valueOf(serializable.getClass()));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && JsonPrimitive.class == obj.getClass()) {
                JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
                Serializable serializable = this.value;
                Serializable serializable2 = jsonPrimitive.value;
                // If both sides are integral, they are compared further down by long, or by
                // BigInteger when either side holds one.
                if (!isIntegral(this) || !isIntegral(jsonPrimitive)) {
                    if ((serializable instanceof Number) && (serializable2 instanceof Number)) {
                        if ((serializable instanceof BigDecimal) && (serializable2 instanceof BigDecimal)) {
                            BigDecimal bigDecimal = serializable instanceof BigDecimal ? (BigDecimal) serializable : CommonUtils.parseBigDecimal(getAsString());
                            BigDecimal bigDecimal2 = serializable2 instanceof BigDecimal ? (BigDecimal) serializable2 : CommonUtils.parseBigDecimal(jsonPrimitive.getAsString());
                            // compareTo ignores scale, so 1.0 and 1.00 are equal.
                            if (bigDecimal.compareTo(bigDecimal2) == 0) {
                                return true;
                            }
                            return false;
                        }
                        double asDouble = getAsDouble();
                        double asDouble2 = jsonPrimitive.getAsDouble();
                        // Mixed numbers compare as doubles, so Integer 1 equals Double 1.0, and
                        // two NaN values count as equal.
                        if (asDouble != asDouble2 && (!Double.isNaN(asDouble) || !Double.isNaN(asDouble2))) {
                            return false;
                        }
                        return true;
                    }
                    // Only reached when at least one side is not a number, so the String "1" does
                    // not equal the Integer 1.
                    return serializable.equals(serializable2);
                }
                if (!(serializable instanceof BigInteger) && !(serializable2 instanceof BigInteger)) {
                    // Integer 1 and Long 1 are equal here because both widen to the long 1.
                    if (getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue()) {
                        return true;
                    }
                    return false;
                }
                return getAsBigInteger().equals(jsonPrimitive.getAsBigInteger());
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j;
        if (isIntegral(this)) {
            j = getAsNumber().longValue();
        } else {
            Serializable serializable = this.value;
            if (serializable instanceof Number) {
                j = Double.doubleToLongBits(getAsNumber().doubleValue());
            } else {
                return serializable.hashCode();
            }
        }
        // Folds the 64-bit key into an int the same way Long.hashCode does.
        return (int) (j ^ (j >>> 32));
    }

    public final BigInteger getAsBigInteger() {
        Serializable serializable = this.value;
        if (serializable instanceof BigInteger) {
            return (BigInteger) serializable;
        }
        if (isIntegral(this)) {
            // Integral values that are not BigInteger widen through long.
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        String asString = getAsString();
        // Other values are parsed from their string form after the length check. For example,
        // Double 2.5 becomes "2.5", which the BigInteger constructor rejects with
        // NumberFormatException.
        CommonUtils.checkNumberLength(asString);
        return new BigInteger(asString);
    }
}
