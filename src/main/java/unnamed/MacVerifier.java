/*
 * Checks a tag against data, signalling failure by throwing GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface MacVerifier {
    void verify(byte[] tag, byte[] data) throws GeneralSecurityException;
}
