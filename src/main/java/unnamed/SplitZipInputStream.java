/*
 * Reads through one RandomAccessFile that can move across the numbered parts of a split archive.
 * setSource jumps to an entry's part and offset, and a short read continues into the next part.
 * currentFile and currentSplit are updated together by both paths.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An input stream that is backed by a zip archive split over several files.
 */
public final class SplitZipInputStream extends ByteSourceStream {

  public RandomAccessFile currentFile;
  public File baseFile;
  // index of the last part, which is read from the base file itself
  public int splitNumber;
  public boolean splitMode;
  public int currentSplit;

  @Override
  public final void close() throws IOException {
    if (currentFile != null) {
      currentFile.close();
    }
  }

  @Override
  public final void setSource(KeyedEntry entry) throws IOException {
    // In split mode the part is switched only when it differs. currentSplit is updated after
    // openSplit, so a missing file leaves it unchanged.
    if (splitMode && currentSplit != entry.flags) {
      openSplit(entry.flags);
      currentSplit = entry.flags;
    }
    currentFile.seek(entry.fallbackId);
  }

  public final void openSplit(int number) throws IOException {
    File file = baseFile;
    // Example: base /d/a.zip and part 0 give /d/a1, because the extension is dropped and the
    // number plus one is appended.
    if (number != splitNumber) {
      String path = file.getCanonicalPath();
      String prefix = number >= 9 ? "" : "";
      file = new File(new StringBuilder(path.substring(0,
          path.lastIndexOf("."))).append(prefix).append(number + 1)
          .toString());
    }
    // Existence is checked before the current file is closed, so on failure the old file stays
    // open.
    if (!file.exists()) {
      throw new FileNotFoundException(TextJoiner.concat(file, "zip split file does not exist: "));
    }
    currentFile.close();
    currentFile = new RandomAccessFile(file, "r");
  }

  public byte[] oneByte;

  @Override
  public final int read() throws IOException {
    if (read(oneByte, 0, oneByte.length) == -1) {
      return -1;
    }
    return oneByte[0] & 0xFF;
  }

  @Override
  public final int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public final int read(byte[] buffer, int offset, int byteCount) throws IOException {
    int bytesRead = currentFile.read(buffer, offset, byteCount);
    // In split mode, a short read or end of file opens the next part and reads the rest once. For
    // example, if 100 bytes are asked for and 40 are read, up to 60 more go to offset+40; a result
    // of -1 counts as 0.
    if ((bytesRead != byteCount || bytesRead == -1) && splitMode) {
      // continue with the next split file from its start
      openSplit(currentSplit + 1);
      currentSplit++;
      if (bytesRead < 0) {
        bytesRead = 0;
      }
      int read = currentFile.read(buffer, offset + bytesRead, byteCount - bytesRead);
      if (read > 0) {
        bytesRead += read;
      }
    }
    return bytesRead;
  }

}
