/*
 * Presents a platform android.net.http.UploadDataSink as a Cronet org.chromium.net.UploadDataSink.
 * Each read and rewind callback goes to the wrapped sink unchanged, with the same argument. The
 * adapter holds no state of its own, so the result of each call comes from the wrapped sink.
 */
package unnamed;

import org.chromium.net.UploadDataSink;

public final class UploadDataSinkAdapter extends UploadDataSink {
    public final android.net.http.UploadDataSink delegate;

    public UploadDataSinkAdapter(android.net.http.UploadDataSink uploadDataSink) {
        this.delegate = uploadDataSink;
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onReadError(Exception exc) {
        this.delegate.onReadError(exc);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onReadSucceeded(boolean z) {
        this.delegate.onReadSucceeded(z);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onRewindError(Exception exc) {
        this.delegate.onRewindError(exc);
    }

    @Override // org.chromium.net.UploadDataSink
    public final void onRewindSucceeded() {
        this.delegate.onRewindSucceeded();
    }
}
