/*
 * Holds an Ed25519 private key as a parameters object plus wrapped key bytes. The factory method
 * create checks the bytes before building one, while the constructor checks nothing. The
 * parameters object serves as both the delegate and the source of the capability.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class Ed25519PrivateKey extends DelegatingAdapterBase {
    public final KeyParameters parameters;
    public final SwitchingCallback keyData;

    public Ed25519PrivateKey(final KeyParameters parameters, final SwitchingCallback keyData) {
        this.parameters = parameters;
        this.keyData = keyData;
    }

    /**
     * keyData.target must be a ByteKey, and any other type fails with ClassCastException. Keys of
     * any length other than 32 bytes are rejected with GeneralSecurityException before the
     * costlier point derivation runs.
     */
    public static Ed25519PrivateKey create(final KeyParameters keyParameters, final SwitchingCallback keyData) throws GeneralSecurityException {
        final ByteKey byteKey = (ByteKey) keyData.target;
        if (byteKey.data.length != 32) {
            throw new GeneralSecurityException("Ed25519 key must be constructed with key of length 32 bytes, not " + ((ByteKey) keyData.target).data.length);
        }
        // The key bytes must derive the same public key as the given parameters hold
        if (!Arrays.equals(keyParameters.keyBytes.toByteArray(), ResultWrapper.derivePoint(ResultWrapper.expandKey(((ByteKey) keyData.target).toByteArray())).encode())) {
            // On a mismatch the failure is reported through ThrowHelper instead of building a key.
            ThrowHelper.throwSecurityException("Ed25519 keys mismatch");
            return null;
        }
        return new Ed25519PrivateKey(keyParameters, keyData);
    }

    @Override
    public final DelegateSource getDelegate() {
        return this.parameters;
    }

    @Override
    public final KeyCapability getCapability() {
        return this.parameters.capability;
    }
}
