/*
 * Byte string backed directly by a byte array, read from the offset that getOffset returns (0
 * here). equals compares sizes first. When both cached hashes are nonzero, it uses them as a quick
 * mismatch test. Otherwise it compares the bytes, starting at each side's offset.
 */
package unnamed;

import java.util.Iterator;

public class LiteralByteString extends ByteString3 {
    public final byte[] bytes;

    public LiteralByteString(byte[] bArr) {
        this.hash = 0;
        // Calling getClass() on the argument throws NullPointerException for a null array before
        // the array is stored.
        bArr.getClass();
        this.bytes = bArr;
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final Iterator iterator() {
        return new ByteStringIterator(this);
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public void copyTo(int i, byte[] bArr) {
        // Copies the first i bytes to the start of bArr; an i beyond either array's length throws
        // IndexOutOfBoundsException.
        System.arraycopy(this.bytes, 0, bArr, 0, i);
    }

    public byte byteAtIndex(int i) {
        return this.bytes[i];
    }

    public int getOffset() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteString3) || size() != ((ByteString3) obj).size()) {
            return false;
        }
        // When both sizes are zero, the strings are equal without reading any bytes.
        if (size() == 0) {
            return true;
        }
        // Other ByteString3 kinds are asked to compare themselves against this one.
        if (!(obj instanceof LiteralByteString)) {
            return obj.equals(this);
        }
        LiteralByteString literalByteString = (LiteralByteString) obj;
        int thisHash = this.hash;
        int otherHash = literalByteString.hash;
        // a zero hash means it was not computed yet
        if (thisHash == 0 || otherHash == 0 || thisHash == otherHash) {
            // Sizes already matched above, so the loop covers the whole of both strings; for
            // example, two 3-byte strings compare indices 0 to 2 of each.
            int length = size();
            if (length > literalByteString.size()) {
                ErrorReporter2.reportRange(length, size());
                return false;
            }
            if (length <= literalByteString.size()) {
                byte[] bArr = literalByteString.bytes;
                int end = getOffset() + length;
                int thisIndex = getOffset();
                int otherIndex = literalByteString.getOffset();
                while (thisIndex < end) {
                    // Returns at the first differing byte.
                    if (this.bytes[thisIndex] != bArr[otherIndex]) {
                        return false;
                    }
                    thisIndex++;
                    otherIndex++;
                }
                return true;
            }
            StringBuilder message = StringFormatter.format(length, "Ran off end of other: 0, ", ", ");
            ErrorReporter2.reportOverrun(literalByteString.size(), message);
            return false;
        }
        // Both hashes were computed and they differ, so the contents must differ and no bytes are
        // compared.
        return false;
    }
}
