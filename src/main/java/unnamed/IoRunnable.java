/*
 * Task that runs without a result and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface IoRunnable {
    void run() throws IOException;
}
