/*
 * Input stream that can also be given a KeyedEntry.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class ByteSourceStream extends InputStream {
    public abstract void setField(KeyedEntry keyedEntry) throws IOException;
}
