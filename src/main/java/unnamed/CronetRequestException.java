/*
 * CronetException subtype built from a message and a cause, both passed unchanged to the
 * superclass.
 */
package unnamed;

import org.chromium.net.CronetException;

public final class CronetRequestException
extends CronetException {
    public CronetRequestException(String string, Throwable throwable) {
        super(string, throwable);
    }
}
