/*
 * Upload-data provider for a request sent over HttpURLConnection. RejectionHandler receives the
 * executor, upload source and context. Any exception raised by the upload source is wrapped in a
 * CronetCallbackException and passed to the owning request's failWith.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpUploadDataProvider extends RejectionHandler {
    public final UrlRequestCore listener;
    public final HttpURLConnection connection;
    public WritableByteChannel channel;
    public OutputStream outputStream;
    /**
     * Starts false for each provider instance.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public HttpUploadDataProvider(UrlRequestCore listener, Executor executor, UploadSource callback, HttpURLConnection connection, CallbackContext annotation) {
        super(executor, callback, annotation);
        this.listener = listener;
        this.connection = connection;
    }

    @Override
    public final void handleException(Exception exception) {
        // The message is fixed, and the original exception is kept as the cause so the request's
        // failure keeps the real error.
        CronetCallbackException cronetCallbackException = new CronetCallbackException("Exception received from UploadDataProvider", exception);
        this.listener.failWith(cronetCallbackException);
    }
}
