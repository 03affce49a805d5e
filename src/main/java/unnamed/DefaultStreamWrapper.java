/*
 * A StreamWrapper over a cipher output stream that adds nothing to its parent.
 */
package unnamed;

public final class DefaultStreamWrapper extends StreamWrapper {
    public DefaultStreamWrapper(CipherOutputStreamBase cipherOutputStreamBase) {
        super(cipherOutputStreamBase);
    }
}
