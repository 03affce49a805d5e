/*
 * Converts bytes to text using a 64-character alphabet, and text back to bytes. Encoding packs
 * every three bytes into a 24-bit value and writes four characters, one for each 6-bit group. One
 * or two leftover bytes go to encodeTail. Decoding strips padding, checks the remaining length,
 * then unpacks the characters into the caller's array.
 */
package unnamed;

import java.io.IOException;

public final class Base64Codec extends AbstractBaseCodec {
    /**
     * Creates an instance using the given alphabet and padding character.
     */
    public Base64Codec(Alphabet alphabet, Character padding) {
        super(alphabet, padding);
        // Any alphabet whose size is not exactly 64 is rejected, because each character must stand
        // for one 6-bit value.
        Checks.checkArgument(alphabet.chars.length == 64);
    }

    /**
     * Creates an instance with the named alphabet and '=' as padding.
     */
    public Base64Codec(String name, String chars) {
        this(new Alphabet(name, chars.toCharArray()), '=');
    }

    @Override
    public final BaseCodec withConfig(Alphabet alphabet, Character padding) {
        return new Base64Codec(alphabet, padding);
    }

    @Override
    public final void encode(Appendable target, byte[] bytes, int len) throws IOException {
        Alphabet alphabet = this.alphabet;
        int off = 0;
        // Requires 0 <= len <= bytes.length, and only the first len bytes are encoded.
        Checks.checkPositionIndexes(0, len, bytes.length);

        int i = len;
        while (i >= 3) {
            // Masking with 0xFF stops negative bytes from sign-extending. For bytes 0x4D 0x61 0x6E
            // the value is 0x4D616E, whose 6-bit groups are the indices 19, 22, 5 and 46.
            int triple = (bytes[off] & 0xFF) << 16;
            int triple2 = ((bytes[off + 1] & 0xFF) << 8) | triple;
            int triple3 = (bytes[off + 2] & 0xFF) | triple2;
            off += 3;
            char[] alphabetChars = alphabet.chars;

            target.append(alphabetChars[triple3 >>> 18]);
            target.append(alphabetChars[(triple3 >>> 12) & 0x3F]);
            target.append(alphabetChars[(triple3 >>> 6) & 0x3F]);
            target.append(alphabetChars[triple3 & 0x3F]);
            i -= 3;
        }
        // With len 5 the loop encodes bytes 0 to 2 and ends with off at 3, so two bytes go to
        // encodeTail. With len 6 nothing is left over.
        if (off < len) {
            encodeTail(target, bytes, off, len - off);
        }
    }

    @Override
    public final int decode(byte[] target, CharSequence chars) throws DecodingException {
        CharSequence originalChars = chars;
        chars = stripPadding(originalChars);
        int length = chars.length();
        Alphabet alphabet = this.alphabet;
        // Any length that validLengths rejects falls through to the exception, and its message
        // reports the length after padding was stripped.
        if (alphabet.validLengths[length % alphabet.chunkSize]) {
            int bytesProduced = 0;
            int offset = 0;
            // Each pass takes two characters for the first byte, then a third and a fourth only
            // while input remains. A last group of 2, 3 or 4 characters therefore gives 1, 2 or 3
            // bytes, and target must have room for all of them.
            while (offset < chars.length()) {
                int chunk = (alphabet.indexOf(chars.charAt(offset)) << 18) | (alphabet.indexOf(chars.charAt(offset + 1)) << 12);
                target[bytesProduced++] = (byte) (chunk >>> 16);
                offset += 2;
                if (offset < chars.length()) {
                    chunk |= alphabet.indexOf(chars.charAt(offset++)) << 6;
                    target[bytesProduced++] = (byte) ((chunk >>> 8) & 0xFF);
                    if (offset < chars.length()) {
                        chunk |= alphabet.indexOf(chars.charAt(offset++));
                        target[bytesProduced++] = (byte) (chunk & 0xFF);
                    }
                }
            }
            return bytesProduced;
        }
        StringBuilder stringBuilder = new StringBuilder(32);
        stringBuilder.append("Invalid input length ");
        stringBuilder.append(chars.length());
        throw new DecodingException(stringBuilder.toString());
    }
}
