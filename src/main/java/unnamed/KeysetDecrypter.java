/*
 * Decrypts by trying each candidate entry that the prefix index returns for the ciphertext, in
 * iteration order. The first plaintext produced without a GeneralSecurityException is returned. If
 * no candidate succeeds, or none is found, throwSecurityException is called.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeysetDecrypter implements ByteDecrypter {
    public final PrefixIndex keysets;

    public KeysetDecrypter(PrefixIndex prefixIndex) {
        this.keysets = prefixIndex;
    }

    // tries every candidate key and returns the first successful result
    @Override
    public final byte[] decrypt(byte[] bArr, byte[] bArr2) {
        for (KeysetEntry entry : (Iterable<KeysetEntry>) this.keysets.findCandidates(bArr)) {
            try {
                // A failure with one key is swallowed so the next candidate gets a try; bArr2 goes
                // unchanged to every attempt.
                return entry.primitive.decrypt(bArr, bArr2);
            } catch (GeneralSecurityException ignored) {
            }
        }
        ThrowHelper.throwSecurityException("decryption failed");
        return null;
    }
}
