/*
 * Contract for creating a default object, reading one from a file stream, and writing one to a
 * file stream. Only writeTo declares IOException.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface Serializer {
    Object create();

    Object readFrom(FileInputStream is);

    void writeTo(Object t, FileOutputStream out) throws IOException;
}
