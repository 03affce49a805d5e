/*
 * Writes each byte as two characters from a 16-character alphabet, and reads character pairs back
 * into bytes by combining the values d.a gives for each character.
 */
package unnamed;

import java.io.IOException;

/**
 * Lookup-table based hex encoding.
 */
public final class HexEncoding
        extends fb {

    /**
     * Entries 0 to 255 hold each byte's high-nibble character and entries 256 to 511 its
     * low-nibble one, so encode indexes v and then v | 256.
     */
    public final char[] hexDigits;

    public HexEncoding(ab alphabet) {
        super(alphabet, null);
        hexDigits = new char[512];
        char[] mChars = alphabet.b;
        int mCharsLength = mChars.length;
        ub2.l(mCharsLength == 16);
        for (int i = 0; i < 256; ++i) {
            // For i = 0xA7, slot 0xA7 gets mChars[0xA] and slot 0x1A7 gets mChars[7].
            hexDigits[i] = mChars[i >>> 4];
            hexDigits[i | 256] = mChars[i & 0x0F];
        }
    }

    @Override
    public final gb withPadding(ab alphabet, Character mPaddingChar) {
        return new HexEncoding(alphabet);
    }

    @Override
    public final void encode(Appendable target, byte[] bytes, int n) throws IOException {
        ub2.t(0, n, bytes.length);
        for (int i = 0; i < n; ++i) {
            int v = bytes[i] & 0xFF;
            target.append(hexDigits[v]);
            target.append(hexDigits[v | 256]);
        }
    }

    @Override
    public final int decode(byte[] bytes, CharSequence ref) throws db {
        // An odd length cannot split into pairs, so it is rejected before any byte is written;
        // bytes must have room for length / 2 results.
        if (ref.length() % 2 == 1) {
            throw new db("Invalid input length " + ref.length());
        }
        int i = 0;
        int o = 0;
        while (i < ref.length()) {
            char char1 = ref.charAt(i);
            int n = i + 1;
            ab d = this.d;
            // The first character gives the high nibble and the second the low one; o ends as the
            // count of bytes written.
            bytes[o] = (byte) (d.a(char1) << 4 | d.a(ref.charAt(n)));
            o++;
            i = n + 1;
        }
        return o;
    }
}
