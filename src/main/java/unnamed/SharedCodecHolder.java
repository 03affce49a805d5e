/*
 * Holds one static SharedCodec, created with argument 2.
 */
package unnamed;

public abstract class SharedCodecHolder {
    public static final SharedCodec DEFAULT_INSTANCE = new SharedCodec(2);
}
