package unnamed;

import java.util.Arrays;

public abstract class HexDecodeTable {
    // Digit values of ASCII characters '0'-'9', 'A'-'Z' and 'a'-'z'; -1 for all others
    public static final byte[] HEX_VALUES = new byte[128];

    static {
        Arrays.fill(HEX_VALUES, (byte) -1);
        for (int i = 0; i < 10; i++) {
            // ASCII 48 is '0', so '0'..'9' map to 0..9.
            HEX_VALUES[i + 48] = (byte) i;
        }
        for (int j = 0; j < 26; j++) {
            int valueChar = j + 10;
            byte valueByte = (byte) valueChar;
            // ASCII 65 is 'A' and 97 is 'a'; both cases map to 10..35, e.g. 'f' (102) to 15.
            HEX_VALUES[j + 65] = valueByte;
            HEX_VALUES[j + 97] = valueByte;
        }
    }
}
