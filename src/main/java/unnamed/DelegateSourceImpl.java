/*
 * Immutable holder for a parameter object, a BigInteger, a byte sequence and an Integer. The key,
 * the integer and the parameters are exposed through the DelegateSource getters; the BigInteger is
 * kept only as a public field.
 */
package unnamed;

import java.math.BigInteger;

public final class DelegateSourceImpl extends DelegateSource {
    public final DelegateParameters capability;
    public final BigInteger number;
    public final ByteSequence key;
    public final Integer intValue;

    public DelegateSourceImpl(DelegateParameters capability, BigInteger number, ByteSequence key, Integer intValue) {
        this.capability = capability;
        this.number = number;
        this.key = key;
        this.intValue = intValue;
    }

    @Override
    public final ByteSequence getKey() {
        return key;
    }

    @Override
    public final Integer getIntValue() {
        return intValue;
    }

    @Override
    public final ParameterSet getCapability() {
        // Returns the DelegateParameters field typed as a ParameterSet.
        return capability;
    }
}
