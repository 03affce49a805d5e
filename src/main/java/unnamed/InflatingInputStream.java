/*
 * Decompresses raw deflate data read from a BufferedInput source; the Inflater is created with
 * nowrap, so no zlib header or checksum is expected. read fills the caller's buffer from a lazily
 * created Inflater and refills its own input buffer from the source whenever the inflater needs
 * more bytes. readInto ends the current inflater so the next read starts a fresh stream.
 * skipPushback returns unconsumed compressed bytes through a PushbackInputStream, and close ends
 * the inflater before closing the source.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflatingInputStream extends ProxyInputStream {
   public byte[] singleByteBuffer;
   public Inflater inflater;
   public byte[] inputBuffer;
   public int lastReadCount;

   @Override
   public final void close() throws IOException {
      if (this.inflater != null) {
         this.inflater.end();
      }

      super.close();
   }

   @Override
   public final void readInto(InputStream inputStream, int protocolVersion) throws IOException {
      if (this.inflater != null) {
         this.inflater.end();
         this.inflater = null;
      }

      super.readInto(inputStream, protocolVersion);
   }

   // Hands the compressed bytes the inflater has not consumed back to the stream
   @Override
   public final int skipPushback(PushbackInputStream pushbackInputStream) throws IOException {
      // Requires a prior read, since the inflater is created lazily there and readInto sets it
      // back to null.
      int remaining = this.inflater.getRemaining();
      if (remaining > 0) {
         pushbackInputStream.unread(this.source.buffer, this.lastReadCount - remaining, remaining);
      }

      return remaining;
   }

   @Override
   public final int read() throws IOException {
      // Reads through a one-byte buffer and masks the result to 0..255, so a data byte 0xFF is not
      // confused with the -1 end marker.
      return this.read(this.singleByteBuffer, 0, this.singleByteBuffer.length) == -1 ? -1 : this.singleByteBuffer[0] & 0xFF;
   }

   @Override
   public final int read(byte[] buffer) throws IOException {
      return this.read(buffer, 0, buffer.length);
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      if (this.inflater == null) {
         this.inflater = new Inflater(true);
      }

      if (this.inputBuffer == null) {
         this.inputBuffer = new byte[this.source.buffer.length];
      }

      try {
         while (true) {
            int inflated = this.inflater.inflate(buffer, offset, length);
            if (inflated != 0) {
               return inflated;
            }

            // A finished stream, or one needing a preset dictionary, ends with -1; this class
            // never supplies a dictionary.
            if (this.inflater.finished() || this.inflater.needsDictionary()) {
               break;
            }

            if (this.inflater.needsInput()) {
               byte[] input = this.inputBuffer;
               int inputLength = this.inputBuffer.length;
               this.lastReadCount = this.source.read(input, 0, inputLength);
               if (this.lastReadCount == -1) {
                  throw new EOFException("Unexpected end of input stream");
               }

               this.inflater.setInput(input, 0, this.lastReadCount);
            }
         }

         return -1;
      } catch (DataFormatException e) {
         throw new IOException(e);
      }
   }

   public InflatingInputStream(BufferedInput source) {
      super(source);
      this.singleByteBuffer = new byte[1];
   }
}
