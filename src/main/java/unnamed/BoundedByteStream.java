/*
 * Byte string that views a window of a shared array, starting at offset and running for length
 * bytes. The constructor checks the window against the array, byteAt checks indices against the
 * window, and serialization swaps in a LiteralByteString built from toByteArray.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;

public final class BoundedByteStream extends LiteralByteString {
    public final int offset;
    public final int length;

    public BoundedByteStream(byte[] bArr, int i, int i2) {
        super(bArr);
        ByteString3.checkRange(i, i + i2, bArr.length);
        this.offset = i;
        this.length = i2;
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException {
        throw new InvalidObjectException("BoundedByteStream instances are not to be serialized directly");
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.length;
        // One test covers both bounds. With length 4, index 4 gives (4 - 5) | 4, which is
        // negative, and index -1 makes the OR negative. Any index from 0 to 3 leaves both terms
        // non-negative.
        if (((i2 - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(StringFormatter2.withPrefix(i, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(StringFormatter2.withPrefixAndSeparator(i, i2, "Index > length: ", ", "));
        }
        return this.bytes[this.offset + i];
    }

    @Override
    public final void copyTo(int i, byte[] bArr) {
        System.arraycopy(this.bytes, this.offset, bArr, 0, i);
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final byte byteAtIndex(int i) {
        // Unlike byteAt, this does no bounds check, so callers must pass an index inside the
        // window.
        return this.bytes[this.offset + i];
    }

    @Override
    public final int size() {
        return this.length;
    }

    public Object writeReplace() {
        byte[] bArrG = toByteArray();
        return new LiteralByteString(bArrG);
    }
}
