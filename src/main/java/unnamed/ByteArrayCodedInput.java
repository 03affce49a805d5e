/*
 * Tracks the read position and nested length limits over a slice of a byte array. pushLimit turns
 * a limit relative to the bytes read so far into an absolute one, checks it against the enclosing
 * limit, and pulls bufferEnd back so bytes past the limit are hidden. It returns the previous
 * limit so the caller can restore it.
 */
package unnamed;

public final class ByteArrayCodedInput extends CodedInput {

  public int currentLimit = Integer.MAX_VALUE;
  public int bufferSizeAfterLimit;
  public int bufferEnd;
  public final int bufferPos;
  public final int bufferStart;

  public ByteArrayCodedInput(
      byte[] buffer, int off, int len, boolean immutable) {
    this.bufferEnd = off + len;
    this.bufferPos = off;
    this.bufferStart = off;
  }

  @Override
  public final int getTotalBytesRead() {
    return this.bufferPos - this.bufferStart;
  }

  @Override
  public final int pushLimit(int byteLimit) throws ProtocolParseException {
    if (byteLimit < 0) {
      throw ProtocolParseException.negativeSize();
    }
    // Adds the bytes already read to make the limit absolute; if the sum overflows it goes
    // negative and is rejected below.
    byteLimit += getTotalBytesRead();
    if (byteLimit < 0) {
      throw new ProtocolParseException("Failed to parse the message.");
    }
    int oldLimit = this.currentLimit;
    // A nested limit may not reach past the limit that encloses it.
    if (byteLimit > oldLimit) {
      throw ProtocolParseException.truncatedMessage();
    }
    this.currentLimit = byteLimit;
    // Bytes hidden by the previous limit are restored first. Example: start 0, end 100, new limit
    // 40 gives i2 = 100, bufferSizeAfterLimit = 60 and bufferEnd = 40.
    int i = this.bufferEnd + this.bufferSizeAfterLimit;
    this.bufferEnd = i;
    int i2 = i - this.bufferStart;
    int i3 = this.currentLimit;
    if (i2 > i3) {
      this.bufferSizeAfterLimit = i2 - i3;
      this.bufferEnd = i - this.bufferSizeAfterLimit;
    } else {
      this.bufferSizeAfterLimit = 0;
    }
    return oldLimit;
  }

}
