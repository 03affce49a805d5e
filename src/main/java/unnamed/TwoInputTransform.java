/*
 * Computes one byte array from two byte-array inputs and may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface TwoInputTransform {
    byte[] compute(byte[] first, byte[] second) throws GeneralSecurityException;
}
