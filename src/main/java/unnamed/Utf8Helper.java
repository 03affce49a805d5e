/*
 * Picks one shared Utf8Coder when the class loads and packs the signed bytes of a cut-off sequence
 * into one int, or -1 when a byte is out of range.
 */
package unnamed;

public abstract class Utf8Helper {

    public static final CommonUtils PROCESSOR;

    static {
        Utf8Coder unsafeProcessor;
        if (RuntimeFlags.hasUnsafeArrayAccess && RuntimeFlags.hasUnsafeBufferAccess && !JvmProbe.isAndroid()) {
            unsafeProcessor = new Utf8Coder(1);
        } else {
            unsafeProcessor = new Utf8Coder(0);
        }
        PROCESSOR = unsafeProcessor;
    }

    /**
     * Bytes are signed, so a lead above -12 or a second byte above -65 is rejected. Example: -16
     * and -128 give -16 ^ -32768 = 32752.
     */
    public static int malformedTwoByte(int firstByte, int secondByte) {
        if (firstByte > -12 || secondByte > -65) {
            return -1;
        }
        return firstByte ^ (secondByte << 8);
    }

    public static int malformedThreeByte(int firstByte, int secondByte, int thirdByte) {
        if (firstByte > -12 || secondByte > -65 || thirdByte > -65) {
            return -1;
        }
        return firstByte ^ (secondByte << 8) ^ (thirdByte << 16);
    }

    // Packs the bytes of a sequence cut off at limit; -1 when they cannot start a valid one
    public static int decodeTail(byte[] bytes, int index, int limit) {
        byte lead = bytes[index - 1];
        int innerb = limit - index;
        // limit - index counts the bytes after the lead, and index must be at least 1. A count of
        // 0, 1 or 2 packs the lead alone or with those bytes; any other count calls
        // ErrorReporter2.report and returns 0.
        switch (innerb) {
            case 0:
                if (lead > -12) return -1;
                return lead;
            case 1:
                return malformedTwoByte(lead, bytes[index]);
            case 2:
                return malformedThreeByte(lead, bytes[index], bytes[index + 1]);
            default:
                ErrorReporter2.report();
                return 0;
        }
    }

}
