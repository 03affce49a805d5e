package unnamed;

/**
 * UTF-8 length computation and helpers for incomplete byte sequences.
 */
public abstract class Utf8Utils
{
    /**
     * Chosen once at class load. Variant 1 needs both unsafe capabilities and a non-Android
     * runtime.
     */
    public static final ContinuationResumer IMPL;
    static { IMPL = (UnsafeSupport.arrayAccess && UnsafeSupport.bufferAccess && !AndroidDetector.isAndroid()) ? new ContinuationResumer(1) : new ContinuationResumer(0); }

    /** Returns the number of bytes in the UTF-8 encoding of the string. */
    public static int encodedLength(String s)
    {
        int length = s.length();
        int i;
        // skip the leading ASCII run
        for (i = 0; i < length && s.charAt(i) < '\u0080'; i++) {}
        // Starts at one byte per char. (127 - ch) >>> 31 is 1 exactly when ch > 127; for example
        // 0xE9 adds 1, making 2 bytes.
        int utf8Length = length;
        while (i < length)
        {
            char ch = s.charAt(i);
            if (ch < '\u0800')
            {
                utf8Length += (127 - ch) >>> 31;
                i++;
                continue;
            }
            int total = s.length();
            int extra = 0;
            for (; i < total; i++)
            {
                char c = s.charAt(i);
                if (c < '\u0800')
                {
                    extra += (127 - c) >>> 31;
                }
                else
                {
                    // Chars of 0x800 or above add 2, for 3 bytes total. A valid surrogate pair
                    // adds 2 once and skips the low half, giving 2 + 2 = 4 bytes. A lone surrogate
                    // throws.
                    extra += 2;
                    if ('\ud800' <= c && c <= '\udfff')
                    {
                        if (Character.codePointAt(s, i) < 65536)
                        {
                            throw new UnpairedSurrogateException(i, total);
                        }
                        i++;
                    }
                }
            }
            utf8Length += extra;
            break;
        }
        // A sum that wrapped past the int range ends up below length. Adding 2^32 recovers the
        // true size for the error.
        if (utf8Length >= length)
        {
            return utf8Length;
        }
        // the length wrapped past the int range
        ThrowHelper.lengthOverflow(utf8Length + 4294967296L);
        return 0;
    }

    /** Combines the bytes of an incomplete sequence into one value, or returns -1 when they cannot start one. */
    public static int twoByteSequence(int byte1, int byte2)
    {
        // Bytes are signed. byte1 > -12 (0xF4) cannot lead a sequence, and a byte above -65 (0xBF)
        // is not a continuation byte.
        if ((byte1 > -12) || (byte2 > -65))
        {
            return -1;
        }
        return byte1 ^ (byte2 << 8);
    }

    /** Combines the bytes of an incomplete sequence into one value, or returns -1 when they cannot start one. */
    public static int threeByteSequence(int byte1, int byte2, int byte3)
    {
        if ((byte1 > -12) || (byte2 > -65) || (byte3 > -65))
        {
            return -1;
        }
        return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }

    /** Combines the trailing bytes from {@code start - 1} up to {@code limit} into one value. */
    public static int partialSequence(byte[] bytes, int start, int limit)
    {
        byte byte1 = bytes[start - 1];
        // Only 0, 1 or 2 bytes may follow start - 1; any other count is treated as unreachable.
        final int remaining = limit - start;
        switch(remaining)
        {
            case 0:
                return (byte1 > -12) ? -1 : byte1;
            case 1:
                return twoByteSequence(byte1, bytes[start]);
            case 2:
                return threeByteSequence(byte1, bytes[start], bytes[start + 1]);
            default:
                break;
        }
        ThrowHelper.unreachable();
        return 0;
    }
}
