/*
 * Concrete Cronet CallbackException that only forwards message and cause to its base.
 */
package unnamed;

import org.chromium.net.CallbackException;

public final class CronetCallbackException extends CallbackException {

    public CronetCallbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
