/*
 * Interface reporting a total length, which may throw IOException, and a position.
 */
package unnamed;

import java.io.IOException;

public interface LengthReader {
    long length() throws IOException;

    int position();
}
