/*
 * An InputStream that forwards every call to a MarkableStream. For read and skip, it stores any
 * IOException in lastException before rethrowing it, so the failure can be examined after the
 * stream has been used. available, close, mark and reset forward without recording anything.
 * stream must be assigned before any call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class WrappedInputStream extends InputStream {
    /**
     * Static deque shared by all instances.
     */
    public static final ArrayDeque pool = new ArrayDeque(0);
    public IOException lastException;
    public MarkableStream stream;

    @Override // java.io.InputStream
    public final int available() {
        return this.stream.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override // java.io.InputStream
    public final void mark(int i) {
        this.stream.mark(i);
    }

    @Override // java.io.InputStream
    public final boolean markSupported() {
        // Throws NullPointerException if stream is unset; otherwise it reports that mark is
        // supported.
        this.stream.getClass();
        return true;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        try {
            return this.stream.read();
        } catch (IOException e) {
            // Only the most recent failure is kept: a later one overwrites it, and a successful
            // call never clears it.
            this.lastException = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr) throws IOException {
        try {
            return this.stream.read(bArr);
        } catch (IOException e) {
            this.lastException = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        try {
            return this.stream.read(bArr, i, i2);
        } catch (IOException e) {
            this.lastException = e;
            throw e;
        }
    }

    @Override // java.io.InputStream
    public final synchronized void reset() {
        this.stream.reset();
    }

    @Override // java.io.InputStream
    public final long skip(long j) throws IOException {
        try {
            return this.stream.skip(j);
        } catch (IOException e) {
            this.lastException = e;
            throw e;
        }
    }
}
