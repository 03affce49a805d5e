/*
 * Wraps a sink with an in-memory buffer. Each write lands in the buffer first, then emit passes
 * only complete segments on, so small writes are batched. flush pushes every buffered byte and
 * then flushes the sink. close pushes what remains and then closes the sink. One closed flag is
 * shared by the write, emit and flush methods, which report an illegal-state error naming "closed"
 * once it is set.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
  /**
   * Set only by close and never cleared afterwards.
   */
  public boolean closed;
  public final Sink sink;
  public final Buffer2 buffer;

  public RealBufferedSink(Sink sink) {
    this.sink = sink;
    this.buffer = new Buffer2();
  }

  @Override
  public OutputStream outputStream() {
    return new SinkOutputStream(this, 1);
  }

  @Override
  public BufferedSink writeUtf8(String string) {
    if (!this.closed) {
      this.buffer.writeUtf8(string);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public BufferedSink writeByteString(ByteString2 byteString) {
    if (!this.closed) {
      this.buffer.writeByteString(byteString);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public Buffer2 getBuffer() {
    return this.buffer;
  }

  @Override
  public void write(Buffer2 source, long byteCount) {
    if (!this.closed) {
      // Bytes are buffered and then only complete segments are emitted, so a partial tail waits
      // for more data, a flush or a close.
      this.buffer.write(source, byteCount);
      emit();
      return;
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
  }

  @Override
  public void close() {
    if (!this.closed) {
      // Write what is buffered and always close the sink; the first failure is rethrown afterwards.
      Throwable thrown = null;
      try {
        Buffer2 buffer = this.buffer;
        long size = buffer.size;
        if (size > 0) {
          this.sink.write(buffer, size);
        }
      } catch (Throwable e) {
        thrown = e;
      }
      try {
        this.sink.close();
      } catch (Throwable e) {
        if (thrown == null) {
          thrown = e;
        }
      }
      // Set even when writing or closing failed, so a second close does nothing and later writes
      // are refused.
      this.closed = true;
      if (thrown != null) {
        // sneakyThrow rethrows the original throwable unchanged, whether checked or unchecked.
        throw sneakyThrow(thrown);
      }
    }
  }

  @Override
  public BufferedSink write(byte[] source) {
    if (!this.closed) {
      this.buffer.write(source, 0, source.length);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public BufferedSink write(byte[] source, int offset, int byteCount) {
    if (!this.closed) {
      this.buffer.write(source, offset, byteCount);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public int write(ByteBuffer source) {
    if (!this.closed) {
      // Returns the count the buffer reports taking from the ByteBuffer, not the count that
      // reached the sink.
      int write = this.buffer.write(source);
      emit();
      return write;
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return 0;
  }

  @Override
  public BufferedSink writeByte(int i) {
    if (!this.closed) {
      this.buffer.writeByte(i);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public BufferedSink writeShort(int i) {
    if (!this.closed) {
      this.buffer.writeShort(i);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public BufferedSink writeInt(int i) {
    if (!this.closed) {
      this.buffer.writeInt(i);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public BufferedSink writeDecimalLong(long v) {
    if (!this.closed) {
      this.buffer.writeDecimalLong(v);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public BufferedSink writeHexadecimalLong(long v) {
    if (!this.closed) {
      this.buffer.writeHexadecimalLong(v);
      return emit();
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public BufferedSink emitCompleteSegments() {
    // Hands the whole buffer to the sink without flushing the sink. An empty buffer writes
    // nothing.
    if (!this.closed) {
      Buffer2 buffer = this.buffer;
      long size = buffer.size;
      if (size > 0) {
        this.sink.write(buffer, size);
      }
      return this;
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public BufferedSink emit() {
    if (!this.closed) {
      // A partly filled last segment is left out. For example, if 8192 of 10000 buffered bytes are
      // reported, 8192 go to the sink and 1808 stay buffered.
      long completeSegmentByteCount = this.buffer.completeSegmentByteCount();
      if (completeSegmentByteCount > 0) {
        this.sink.write(this.buffer, completeSegmentByteCount);
      }
      return this;
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
    return null;
  }

  @Override
  public long readAll(Source source) {
    long total = 0;
    while (true) {
      // Reads at most 8192 bytes per pass and emits after each one, so the buffer does not grow
      // with the source. A result of -1 ends the loop and returns the running total.
      long read = source.read(this.buffer, 8192L);
      if (read == -1) {
        return total;
      }
      total += read;
      emit();
    }
  }

  @Override
  public boolean isOpen() {
    return !this.closed;
  }

  @Override
  public Buffer2 buffer() {
    return this.buffer;
  }

  @Override
  public void flush() throws IOException {
    if (!this.closed) {
      Buffer2 buffer = this.buffer;
      long size = buffer.size;
      // Buffered bytes are written before the sink is flushed, so the flush covers them.
      if (size > 0) {
        this.sink.write(buffer, size);
      }
      this.sink.flush();
      return;
    }
    ExceptionAndCodecHelper.throwIllegalStateMessage("closed");
  }

  @Override
  public Timeout timeout() {
    // The timeout belongs to the wrapped sink, since this wrapper has none of its own.
    return this.sink.timeout();
  }

  @Override
  public String toString() {
    return "buffer(" + this.sink + ")";
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
