/*
 * Argument exception whose message, built with the prefix "Unpaired surrogate at index ", carries
 * the index and the length.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(StringFormatter2.formatIndexMessage(index, length, "Unpaired surrogate at index ", ""));
    }
}
