/*
 * Builds an object from a CommonUtils and may fail with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Object create(CommonUtils commonUtils) throws GeneralSecurityException;
}
