/*
 * Single-method interface for reading bytes into part of an array.
 */
package unnamed;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length);
}
