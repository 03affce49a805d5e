/*
 * Compresses bytes taken from a source buffer into the buffer of a BufferingSink, emitting after
 * each chunk of output. write feeds the source segments into the Deflater one at a time, and
 * deflate drains the output into writable segments. flush forces a sync flush first, and close
 * finishes the stream. Segments emptied on either side go back to BufferPool.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflaterSink
implements Sink {
    public boolean closed;
    public final BufferingSink bufferedSink;
    public final Deflater deflater;

    public DeflaterSink(Buffer2 buffer, Deflater deflater) {
        BufferingSink sink = new BufferingSink(buffer);
        this.bufferedSink = sink;
        this.deflater = deflater;
    }

    // Finishes, ends and closes in turn, then throws the first failure
    @Override
    public final void close() {
        Deflater deflater = this.deflater;
        if (!this.closed) {
            Throwable throwable;
            try {
                deflater.finish();
                this.deflate(false);
                throwable = null;
            } catch (Throwable finishError) {
                throwable = finishError;
            }
            try {
                deflater.end();
            } catch (Throwable endError) {
                if (throwable == null) {
                    throwable = endError;
                }
            }
            try {
                this.bufferedSink.close();
            } catch (Throwable closeError) {
                if (throwable == null) {
                    throwable = closeError;
                }
            }
            // Set even when a step failed, so a second close does nothing.
            this.closed = true;
            if (throwable != null) {
                throw sneakyThrow(throwable);
            }
        }
    }

    public final void deflate(boolean syncFlush) {
        BufferingSink sink = this.bufferedSink;
        Buffer2 buffer = sink.buffer;
        while (true) {
            // Asks for a segment with room for at least one byte; the deflater fills its free
            // space up to the 8192-byte end.
            BufferSegment segment = buffer.writableSegment(1);
            byte[] data = segment.data;
            int limit = segment.limit;
            Deflater deflater = this.deflater;
            int deflated;
            if (syncFlush) {
                // Mode 2 is Deflater.SYNC_FLUSH, which pushes out all output still pending for the
                // input given so far.
                deflated = deflater.deflate(data, limit, 8192 - limit, 2);
            } else {
                deflated = deflater.deflate(data, limit, 8192 - limit);
            }
            if (deflated > 0) {
                segment.limit += deflated;
                buffer.size += (long)deflated;
                sink.emit();
                continue;
            }
            // No output and no pending input mean this round is done; otherwise the loop keeps
            // draining.
            if (deflater.needsInput()) {
                // A segment that received nothing is removed again, so the buffer keeps no empty
                // tail.
                if (segment.pos == segment.limit) {
                    buffer.head = segment.pop();
                    BufferPool.recycle(segment);
                }
                return;
            }
        }
    }

    @Override
    public final void flush() throws IOException {
        this.deflate(true);
        this.bufferedSink.flush();
    }

    @Override
    public final Timeout timeout() {
        return this.bufferedSink.sink.timeout();
    }

    @Override
    public final String toString() {
        return "DeflaterSink(" + this.bufferedSink + ")";
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        // Checks offset 0 and byteCount against the source size before any byte is consumed.
        CollectionCopies.checkBounds(source.size, 0L, byteCount);
        while (byteCount > 0L) {
            BufferSegment head = source.head;
            // Each pass takes at most the head segment's readable bytes, so writing 10000 bytes
            // from full 8192-byte segments takes 8192 and then 1808.
            int toDeflate = (int)Math.min(byteCount, (long)(head.limit - head.pos));
            byte[] data = head.data;
            int pos = head.pos;
            this.deflater.setInput(data, pos, toDeflate);
            this.deflate(false);
            long consumed = toDeflate;
            source.size = source.size - consumed;
            head.pos += toDeflate;
            if (head.pos == head.limit) {
                source.head = head.pop();
                BufferPool.recycle(head);
            }
            byteCount -= consumed;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause, and the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
