/*
 * A task that returns a result and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface IoCallable {
    public Object call() throws IOException;
}
