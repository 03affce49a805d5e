/*
 * Declares secret computation, with and without a second byte array, and access to a key generator
 * and key parser.
 */
package unnamed;

import ads_mobile_sdk.jl2;

public interface KeyExchangeProvider {
    SecretFuture computeSecret(jl2 jl2, byte[] bArr);

    SecretFuture computeSecretWithSalt(jl2 jl2, byte[] bArr, byte[] bArr2);

    KeyPairSource getKeyGenerator();

    KeyParser getKeyParser();
}
