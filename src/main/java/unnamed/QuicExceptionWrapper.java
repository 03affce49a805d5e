/*
 * Presents an android.net.http.QuicException as the Cronet QuicException type, keeping its message
 * and cause. The error code and retryability are read from the wrapped exception through details.
 * The connection close source and detailed error code are always 0, and the internal error code is
 * always -1.
 */
package unnamed;

import org.chromium.net.QuicException;

public final class QuicExceptionWrapper extends QuicException {
  public final QuicErrorDetails details;

  public QuicExceptionWrapper(android.net.http.QuicException exception) {
    super(exception.getMessage(), exception);
    details = new QuicErrorDetails(exception, true);
  }

  @Override
  public final int getConnectionCloseSource() {
    return 0;
  }

  @Override
  public final int getCronetInternalErrorCode() {
    details.getClass();
    return -1;
  }

  @Override
  public final int getErrorCode() {
    return details.exception.getErrorCode();
  }

  @Override
  public final int getQuicDetailedErrorCode() {
    return 0;
  }

  @Override
  public final boolean immediatelyRetryable() {
    return details.exception.isImmediatelyRetryable();
  }
}
