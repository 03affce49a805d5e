/*
 * Serves the bytes of a ByteBuffer to MediaDataSource readers. The size is the buffer's limit, and
 * each read first moves the shared buffer position to the requested offset, so no read depends on
 * an earlier one.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {
  public final ByteBuffer buffer;

  public ByteBufferMediaDataSource(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  public final void close() {}

  public final long getSize() {
    return buffer.limit();
  }

  public final int readAt(long position, byte[] buffer, int offset, int size) {
    ByteBuffer byteBuffer = this.buffer;
    // A position at or past the limit reports end of data with -1.
    if (position >= (long) byteBuffer.limit()) {
      return -1;
    }

    ((Buffer) byteBuffer).position((int) position);

    int maxSize = Math.min(size, byteBuffer.remaining());
    byteBuffer.get(buffer, offset, maxSize);
    return maxSize;
  }
}
