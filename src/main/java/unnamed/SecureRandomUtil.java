/*
 * Returns a new array of the requested size filled with bytes from the SecureRandom held by a
 * shared ThreadLocalSupplier.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomUtil {
    public static final ThreadLocalSupplier secureRandom = new ThreadLocalSupplier(6);

    public static byte[] randomBytes(int size) {
        // A negative size throws NegativeArraySizeException before any random bytes are drawn.
        byte[] bytes = new byte[size];
        SecureRandom random = (SecureRandom) secureRandom.get();
        random.nextBytes(bytes);
        return bytes;
    }
}
