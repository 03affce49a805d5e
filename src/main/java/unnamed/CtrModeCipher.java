/*
 * Sets up AES-CTR parameters from a raw key and an IV length. It checks the key size and reads the
 * block size from a shared Cipher. It throws a security exception if the mode check fails or if
 * the IV length is out of range.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CtrModeCipher {
    public final int blockSize;
    public final SecretKeySpec keySpec;
    public final int ivSize;
    public static final CipherProvider cipherHolder = new CipherProvider(0);

    public CtrModeCipher(byte[] keyBytes, int ivSize) {
        if (Prefs.isFipsCompatible(2)) {
            KeySizeValidator.validateAesKeySize(keyBytes.length);
            this.keySpec = new SecretKeySpec(keyBytes, "AES");
            int blockSize = ((Cipher) cipherHolder.get()).getBlockSize();
            this.blockSize = blockSize;
            // The IV length must lie between 12 and the cipher block size; for AES the block is 16
            // bytes, so 12 to 16 pass and 8 or 20 fail.
            if (ivSize < 12 || ivSize > blockSize) {
                ThrowHelper.throwSecurityException("invalid IV size");
                throw null;
            }
            this.ivSize = ivSize;
            return;
        }
        ThrowHelper.throwSecurityException("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
        throw null;
    }
}
