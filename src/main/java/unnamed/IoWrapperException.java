/*
 * An IOException subtype whose three constructors pass a message, a cause, or both straight to
 * IOException.
 */
package unnamed;

import java.io.IOException;

public final class IoWrapperException extends IOException {

  public IoWrapperException(String message) {
    super(message);
  }

  public IoWrapperException(String message, Throwable cause) {
    super(message, cause);
  }

  public IoWrapperException(Throwable cause) {
    super(cause);
  }
}
