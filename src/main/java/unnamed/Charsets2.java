package unnamed;

import java.nio.charset.Charset;

/**
 * Every Java platform must support UTF-8, so this forName call cannot fail.
 */
public abstract class Charsets2 {

    /**
     * UTF-8: eight-bit UCS Transformation Format.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
