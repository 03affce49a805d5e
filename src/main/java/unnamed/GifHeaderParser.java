package unnamed;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Reads the GIF header and frame descriptors into header. Any nonzero bufferOffset marks an error,
 * and the parser then stops.
 */
public final class GifHeaderParser {
  public ByteBuffer buffer;
  public ReadBuffer header;
  public final byte[] block = new byte[256];
  public int blockSize = 0;

  /**
   * Returns true if an error was encountered while attempting to parse the data.
   */
  public final boolean hasError() {
    return header.bufferOffset != 0;
  }

  /**
   * Parses the GIF header and reads the content blocks.
   */
  public final ReadBuffer parseHeader2() {
    // Without a buffer, parsing fails through Failures.raise and returns null.
    if (buffer == null) {
      Failures.raise("You must call setData() before parseHeader()");
      return null;
    }
    // Once an error is recorded, the header is returned as is and nothing is read.
    if (hasError()) {
      return header;
    }

    StringBuilder id = new StringBuilder();
    for (int i = 0; i < 6; i++) {
      id.append((char) readByte());
    }
    // Six signature bytes are read, but only the "GIF" prefix is checked. The 16-bit fields are
    // little-endian in GIF, so the buffer must use that byte order.
    if (!id.toString().startsWith("GIF")) {
      header.bufferOffset = 1;
    } else {
      // Logical screen size.
      header.position = readShort();
      header.length = readShort();
      // Packed fields.
      int packed = readByte();
      // 1   : global color table flag.
      header.finished = (packed & 0x80) != 0;
      // 6-8 : gct size.
      header.offset = (int) Math.pow(2, (packed & 0x07) + 1);
      // Background color index.
      header.start = readByte();
      // Pixel aspect ratio, not kept.
      readByte();
      // The table holds 2^(n+1) colors, where n is the low three packed bits: 7 gives 256 and 0
      // gives 2. It is read only when the flag bit is set.
      if (header.finished && !hasError()) {
        header.buffer = readColorTable(header.offset);
        // start is one unsigned byte, so at most 255, and a returned table always has 256 slots.
        if (!hasError()) {
          header.end = header.buffer[header.start];
        }
      }
    }

    if (!hasError()) {
      boolean done = false;
      while (!done && !hasError() && header.bufferLength <= Integer.MAX_VALUE) {
        int code = readByte();
        switch (code) {
          case 0x2C: { // image separator
            // The graphic control extension may already have created the frame.
            GifFrame currentFrame = header.current;
            if (currentFrame == null) {
              currentFrame = new GifFrame();
              header.current = currentFrame;
            }
            currentFrame.left = readShort();
            header.current.top = readShort();
            header.current.width = readShort();
            header.current.height = readShort();

            int packed = readByte();
            boolean lctFlag = (packed & 0x80) != 0;
            // The local table size follows the same rule as the global one.
            int lctSize = (int) Math.pow(2, (packed & 0x07) + 1);
            header.current.interlace = (packed & 0x40) != 0;
            if (lctFlag) {
              // Read table.
              header.current.localColorTable = readColorTable(lctSize);
            } else {
              header.current.localColorTable = null;
            }
            // Records the position of the LZW code-size byte, before the image data is skipped.
            header.current.bufferStart = buffer.position();
            // Skip all image data
            readByte();
            skipData();
            // A frame that hits an error is neither counted nor added.
            if (hasError()) {
              break;
            }
            header.bufferLength++;
            // Add image to frame.
            header.items.add(header.current);
            break;
          }
          case 0x21: // extensions
            code = readByte();
            switch (code) {
              case 0xf9: { // graphics control extension
                header.current = new GifFrame();
                // Block size.
                readByte();
                // Packed fields.
                int packed = readByte();
                // Disposal method.
                header.current.disposal = (packed & 0x1c) >> 2;
                // A disposal of 0 is stored as 1.
                if (header.current.disposal == 0) {
                  header.current.disposal = 1;
                }
                // Transparency.
                header.current.transparency = (packed & 1) != 0;
                // Delay in hundredths of a second.
                short delayInHundredthsOfASecond = readShort();
                // Delays below 2 become 10 and are then stored in ms: 5 gives 50 ms, and 0 gives
                // 100 ms.
                if (delayInHundredthsOfASecond < 2) {
                  delayInHundredthsOfASecond = 10;
                }
                header.current.delay = delayInHundredthsOfASecond * 10;
                // Transparent color index
                header.current.transparentColorIndex = readByte();
                // Block terminator
                readByte();
                break;
              }
              case 0xff: // application extension
                readBlock();
                StringBuilder app = new StringBuilder();
                for (int i = 0; i < 11; i++) {
                  app.append((char) block[i]);
                }
                // NETSCAPE2.0 sub-blocks are read up to the zero-size block; other application
                // data is skipped.
                if (app.toString().equals("NETSCAPE2.0")) {
                  do {
                    // Sub-blocks are read but their values are not kept.
                    readBlock();
                  } while ((blockSize > 0) && !hasError());
                } else {
                  skipData();
                }
                break;
              case 0xfe:// comment extension
                skipData();
                break;
              case 0x01:// plain text extension
                skipData();
                break;
              default: // uninteresting extension
                skipData();
            }
            break;
          case 0x3b: // terminator
            done = true;
            break;
          default:
            // An unknown block code sets the error flag, which ends the loop.
            header.bufferOffset = 1;
        }
      }
      if (header.bufferLength < 0) {
        header.bufferOffset = 1;
      }
    }
    return header;
  }

  /**
   * Returns 0..255. On underflow it records an error and returns 0, so callers must check
   * hasError.
   */
  public final int readByte() {
    try {
      return buffer.get() & 0xFF;
    } catch (Exception e) {
      header.bufferOffset = 1;
      return 0;
    }
  }

  // Reads a 16-bit field. On underflow it records an error and returns 0.
  private short readShort() {
    try {
      return buffer.getShort();
    } catch (BufferUnderflowException e) {
      header.bufferOffset = 1;
      return 0;
    }
  }

  /**
   * Reads next variable length block.
   */
  public final void readBlock() {
    // blockSize is at most 255 and block holds 256 bytes. get either moves all bytes or throws, so
    // the loop runs once.
    blockSize = readByte();
    int n = 0;
    if (blockSize > 0) {
      try {
        int count;
        while (n < blockSize) {
          count = blockSize - n;
          buffer.get(block, n, count);
          n += count;
        }
      } catch (Exception e) {
        Log.isLoggable("GifHeaderParser", Log.DEBUG);
        header.bufferOffset = 1;
      }
    }
  }

  /**
   * Reads color table as 256 RGB integer values
   *
   * @param nColors int number of colors to read.
   * @return int array containing 256 colors (packed ARGB with full alpha).
   */
  public final int[] readColorTable(int nColors) {
    // Each color takes 3 bytes, so 256 colors need 768. Slots past nColors stay 0, and the method
    // returns null on underflow.
    int nBytes = 3 * nColors;
    int[] tab = null;
    byte[] c = new byte[nBytes];

    try {
      buffer.get(c);

      tab = new int[256];
      int i = 0;
      int j = 0;
      while (i < nColors) {
        int r = ((int) c[j++]) & 0xff;
        int g = ((int) c[j++]) & 0xff;
        int b = ((int) c[j++]) & 0xff;
        // The color is packed as opaque ARGB: r=0x12, g=0x34, b=0x56 gives 0xFF123456.
        tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
      }
    } catch (BufferUnderflowException e) {
      Log.isLoggable("GifHeaderParser", Log.DEBUG);
      header.bufferOffset = 1;
    }

    return tab;
  }

  /**
   * Skips sub-blocks until a zero-length one. The position is clamped to the limit, and readByte
   * there fails and returns 0, which ends the loop.
   */
  public final void skipData() {
    int blockSize;
    do {
      blockSize = readByte();
      int currentPosition = buffer.position();
      int newPosition = Math.min(currentPosition + blockSize, buffer.limit());
      ((Buffer) buffer).position(newPosition);
    } while (blockSize > 0);
  }
}
