/*
 * Counts the bytes read through a buffered stream; both read methods add to count only when the
 * wrapped read does not return -1 for end of stream.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class CountingInputStream extends FilterInputStream {
   public long count;
   /**
    * Stored as given at construction and never compared with count in this class.
    */
   public final long length;

   public CountingInputStream(BufferedInputStream buffer, long length) {
      super(buffer);
      this.length = length;
   }

   @Override
   public final int read() throws IOException {
      int value = super.read();
      if (value != -1) {
         ++this.count;
      }

      return value;
   }

   @Override
   public final int read(byte[] buffer, int offset, int byteCount) throws IOException {
      byteCount = super.read(buffer, offset, byteCount);
      if (byteCount != -1) {
         count += (long)byteCount;
      }

      return byteCount;
   }
}
