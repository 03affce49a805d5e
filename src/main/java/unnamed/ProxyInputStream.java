/*
 * Abstract InputStream that passes reads, close and readInto through to a SourceStream. Both
 * shorter read forms end in read(byte[], int, int), so a subclass that overrides that one changes
 * them all.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public abstract class ProxyInputStream
extends InputStream {
    public final byte[] singleByte = new byte[1];
    public final SourceStream source;

    public ProxyInputStream(SourceStream source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    public void readInto(InputStream inputStream, int n) throws IOException {
        this.source.readInto(inputStream, n);
    }

    public int skipPushback(PushbackInputStream pushbackInputStream) throws IOException {
        return 0;
    }

    @Override
    public int read() throws IOException {
        byte[] buffer = this.singleByte;
        // Returns -1 at the end of the stream; otherwise the byte is masked to the range 0 to 255,
        // so a stored -1 reads as 255.
        return this.read(buffer) == -1 ? -1 : buffer[0] & 0xFF;
    }

    @Override
    public int read(byte[] bytes) throws IOException {
        return this.read(bytes, 0, bytes.length);
    }

    @Override
    public int read(byte[] bytes, int n, int length) throws IOException {
        return this.source.read(bytes, n, length);
    }
}
