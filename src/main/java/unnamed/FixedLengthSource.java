/*
 * Wraps a ReadSource so that reads are checked against an expected byte count. bytesRead keeps a
 * running total across read calls. When enforceLength is set, each request is capped to the bytes
 * still allowed, and -1 is returned once they are used up. A stream that ends short, or one that
 * goes past the count, raises an IOException, which is rethrown unchecked.
 */
package unnamed;

import java.io.IOException;

public final class FixedLengthSource extends DelegatingSource {
   public long bytesRead;
 public final long expectedLength;
   public final boolean enforceLength;

    public FixedLengthSource(ReadSource delegate, long expectedLength, boolean enforceLength) {
       super(delegate);
       this.expectedLength = expectedLength;
        this.enforceLength = enforceLength;
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            long consumed = this.bytesRead;
            long expected = this.expectedLength;
            // Already past the limit, so a zero-byte read is issued and the length check below
            // then throws.
            if (consumed > expected) {
                byteCount = 0L;
            } else if (this.enforceLength) {
                long remaining = expected - consumed;
                if (remaining == 0L) {
                    return -1L;
                }

                // Example: expected 100 with 90 already read turns a request for 8192 into a
                // request for 10.
                byteCount = Math.min(byteCount, remaining);
            }

            long read = super.read(sink, byteCount);
            if (read != -1L) {
                this.bytesRead += read;
            }

            long total = this.bytesRead;
            // Throws on either an early end of stream (total below expected with -1) or any
            // overshoot.
            if ((total < expected && read == -1L) || total > expected) {
                // Only a read that both returned bytes and overshot leaves extra data in the sink
                // to trim.
                if (read > 0L && total > expected) {
                    // Trims the sink back to the expected length.
                    long newSize = sink.size - (total - expected);
                    Buffer2 excess = new Buffer2();
                    excess.copyFrom(sink);
                    sink.write(excess, newSize);
                    excess.clear();
                }

                throw new IOException(StringUtil.builderOf("expected ", " bytes but got ", expected).append(this.bytesRead).toString());
            } else {
                return read;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
