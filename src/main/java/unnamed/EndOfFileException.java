/*
 * IOException with a fixed message, for input that ends before expected.
 */
package unnamed;

import java.io.IOException;

public final class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
