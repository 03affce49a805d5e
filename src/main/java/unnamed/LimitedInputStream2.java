/*
 * Caps how many bytes can be read or skipped from a wrapped stream, counting them down in
 * remaining. Mode 0 comes from the FileInputStream constructor: it starts with a fixed budget and
 * reports end of stream once that budget is spent. Mode 1 comes from the WrappedInputStream
 * constructor: it is unlimited, with remaining holding Integer.MIN_VALUE, until mark sets the
 * budget to the read limit, and reset lifts the limit again. Mode 1 reads and skips ask
 * clampToLimit how much they may move first, then pass the actual count to consumeLimit.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream2 extends FilterInputStream {
    /**
     * 0 means a fixed budget and 1 means a budget tied to mark; it is set once by the chosen
     * constructor.
     */
    public final int mode;
    /**
     * Bytes still allowed; Integer.MIN_VALUE stands for no limit in mode 1.
     */
    public int remaining;

    public LimitedInputStream2(int i, FileInputStream fileInputStream) {
        super(fileInputStream);
        this.mode = 0;
        this.remaining = i;
    }

    public LimitedInputStream2(WrappedInputStream wrappedInputStream) {
        super(wrappedInputStream);
        this.mode = 1;
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public final int available() throws IOException {
        switch (this.mode) {
            case 0:
                return Math.min(super.available(), this.remaining);
            default:
                int i = this.remaining;
                return i == Integer.MIN_VALUE ? super.available() : Math.min(i, super.available());
        }
    }

    /**
     * Trims a request to the budget: with remaining 5, j 8 gives 5 and j 3 gives 3. An unlimited
     * budget passes j through, and an empty budget yields -1 so callers can report end of stream.
     */
    public long clampToLimit(long j) {
        int i = this.remaining;
        if (i == 0) {
            return -1L;
        }
        if (i == Integer.MIN_VALUE || j <= i) {
            return j;
        }
        return i;
    }

    /**
     * Subtracts the bytes actually moved; a -1 end-of-stream result or an unlimited budget leaves
     * remaining unchanged.
     */
    public void consumeLimit(long j) {
        int i = this.remaining;
        if (i == Integer.MIN_VALUE || j == -1) {
            return;
        }
        this.remaining = (int) (i - j);
    }

    @Override
    public void mark(int i) {
        switch (this.mode) {
            case 1:
                synchronized (this) {
                    super.mark(i);
                    this.remaining = i;
                }
                return;
            default:
                super.mark(i);
                return;
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.mode) {
            case 0:
                int i = this.remaining;
                if (i <= 0) {
                    return -1;
                }
                // Only a real byte spends the budget; an end-of-stream -1 does not.
                int read = super.read();
                if (read >= 0) {
                    this.remaining--;
                }
                return read;
            default:
                if (clampToLimit(1L) == -1) {
                    return -1;
                }
                int read2 = super.read();
                consumeLimit(1L);
                return read2;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        try {
            switch (this.mode) {
                case 0:
                    int i3 = this.remaining;
                    if (i3 <= 0) {
                        return -1;
                    }
                    // The request length is cut to the budget, so one read cannot take more than
                    // remaining allows.
                    int read = super.read(bArr, i, Math.min(i2, i3));
                    if (read >= 0) {
                        this.remaining -= read;
                    }
                    return read;
                default:
                    int clampToLimit = (int) clampToLimit(i2);
                    if (clampToLimit == -1) {
                        return -1;
                    }
                    int read2 = super.read(bArr, i, clampToLimit);
                    consumeLimit(read2);
                    return read2;
            }
        } catch (Throwable th) {
            // Rethrows IOException and any other failure unchanged, even though this override
            // declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void reset() throws IOException {
        switch (this.mode) {
            case 1:
                synchronized (this) {
                    super.reset();
                    this.remaining = Integer.MIN_VALUE;
                }
                return;
            default:
                super.reset();
                return;
        }
    }

    @Override
    public final long skip(long j) throws IOException {
        switch (this.mode) {
            case 0:
                // The int cast relies on the skip count never exceeding remaining, which is itself
                // an int.
                int skip = (int) super.skip(Math.min(j, this.remaining));
                if (skip >= 0) {
                    this.remaining -= skip;
                }
                return skip;
            default:
                long clampToLimit = clampToLimit(j);
                if (clampToLimit == -1) {
                    // An exhausted budget reports zero bytes skipped rather than -1.
                    return 0L;
                }
                long skip2 = super.skip(clampToLimit);
                consumeLimit(skip2);
                return skip2;
        }
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, is thrown as is; the
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable e) throws T {
        throw (T) e;
    }
}
