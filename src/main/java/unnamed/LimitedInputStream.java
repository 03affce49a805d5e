/*
 * Reads from a PushbackInputStream but caps the total at limit, where -1 means no cap; bytesRead
 * counts what has been returned so far. There is no constructor, so input, singleByte and limit
 * must be set before any read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * An InputStream class that can limit the available bytes.
 *
 */
public final class LimitedInputStream extends InputStream {

    public PushbackInputStream input;
    public long bytesRead;
    public byte[] singleByte;
    public long limit;

    @Override
    public final void close() throws IOException {
        input.close();
    }

    @Override
    public final int read() throws IOException {
        if (read(singleByte, 0, singleByte.length) == -1) {
            return -1;
        }
        return singleByte[0] & 0xFF;
    }

    @Override
    public final int read(final byte b[]) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(final byte b[], final int off, final int len) throws IOException {
        // Example: limit 100, bytesRead 90 and len 50 give toRead 10, and the call after that
        // returns -1.
        int toRead = len;
        if (limit != -1) {
            if (bytesRead >= limit) {
                return -1;
            }
            final long remaining = limit - bytesRead;
            if (len > remaining) {
                toRead = (int) remaining;
            }
        }
        final int readBytes = input.read(b, off, toRead);
        // End of stream (-1) and empty reads are not added to bytesRead.
        if (readBytes > 0) {
            bytesRead += readBytes;
        }

        return readBytes;
    }
}
