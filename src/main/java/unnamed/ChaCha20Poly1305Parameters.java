/*
 * Holds ChaCha20-Poly1305 AEAD parameters that differ only by their variant. Two instances are
 * equal exactly when their variants match, and a() reports whether the variant is anything other
 * than NONE.
 */
package unnamed;

import java.util.Objects;

public final class ChaCha20Poly1305Parameters extends AeadParameterSet {
    public final ParameterVariant variant;

    public ChaCha20Poly1305Parameters(ParameterVariant variant) {
        this.variant = variant;
    }

    @Override
    public final boolean a() {
        return this.variant != ParameterVariant.NONE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ChaCha20Poly1305Parameters) {
            return ((ChaCha20Poly1305Parameters) obj).variant == this.variant;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Including the class in the hash keeps this set's hash apart from other parameter classes
        // holding the same variant.
        return Objects.hash(ChaCha20Poly1305Parameters.class, this.variant);
    }

    @Override
    public final String toString() {
        return "ChaCha20Poly1305 Parameters (variant: " + this.variant + ")";
    }
}
