/*
 * Writer that appends every write straight into the given StringBuilder; close and flush do
 * nothing, so the builder can still be written after close.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class StringBuilderWriter extends Writer {
    public final CharArraySequence charBuf = new CharArraySequence();
    public final StringBuilder builder;

    public StringBuilderWriter(StringBuilder stringBuilder) {
        this.builder = stringBuilder;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final Writer append(CharSequence charSequence) throws IOException {
        builder.append(charSequence);
        return this;
    }

    @Override
    public final Writer append(CharSequence charSequence, int start, int end) throws IOException {
        builder.append(charSequence, start, end);
        return this;
    }

    // Wraps the array in a reusable CharSequence to append without copying it first
    @Override
    public final void write(char[] chars, int offset, int length) throws IOException {
        this.charBuf.chars = chars;
        // Cleared because charBuf is reused across calls, so nothing from an earlier array carries
        // over.
        this.charBuf.cached = null;
        this.builder.append(this.charBuf, offset, offset + length);
    }

    @Override
    public final void write(int n) throws IOException {
        // Only the low 16 bits are kept, so 0x10041 appends 'A'.
        this.builder.append((char)n);
    }

    @Override
    public final void write(String string, int offset, int length) throws IOException {
        Objects.requireNonNull(string);
        // The end index is offset + length, so offset 2 and length 3 append characters 2 to 4.
        this.builder.append(string, offset, offset + length);
    }
}
