/*
 * Passes bytes through to the stream out and keeps a running count of how many bytes were written.
 * Once closed is true, every write throws IllegalStateException. close() itself leaves the stream
 * out and the flag untouched.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ZipEntryOutputStream extends OutputStream {
    public long bytesWritten;
    public boolean closed;
    public OutputStream out;

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // java.io.OutputStream
    public final void write(int i) throws IOException {
        // A single byte goes through the array overload, so the closed check and the count apply
        // to it too.
        write(new byte[]{(byte) i}, 0, 1);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        if (!this.closed) {
            this.out.write(bytes, offset, length);
            // The count goes up by length only after out.write returns, so a write that throws
            // does not change bytesWritten.
            this.bytesWritten += length;
            return;
        }
        throw new IllegalStateException("ZipEntryOutputStream is closed");
    }
}
