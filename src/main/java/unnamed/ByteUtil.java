/*
 * Shared constants plus two small helpers; loading the class also runs a static block that loads
 * three charsets and applies a zero limit to an empty CodedReader, passing any
 * InvalidMessageException to ExceptionHandler.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtil {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Folds the high 32 bits onto the low ones: 0x100000001 gives 1 ^ 1 = 0.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj != null) {
            return;
        }
        Exceptions.throwNullPointer(str);
    }

    static {
        Charset.forName("US-ASCII");
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        CodedReader reader = new CodedReader(EMPTY_BYTES, 0, 0, false);
        try {
            reader.applyLimit(0);
        } catch (InvalidMessageException e) {
            ExceptionHandler.handle(e);
        }
    }
}
