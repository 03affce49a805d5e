/*
 * Abstract CommonUtils subclass whose subclasses supply newBuilder, which returns a ByteKey.
 */
package unnamed;

public abstract class RequestBuilderBase extends CommonUtils {
    
    public abstract ByteKey newBuilder();
}
