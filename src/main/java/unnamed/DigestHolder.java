/*
 * Pairs a MessageDigest with its own OutputBuffer, created with the holder; getBuffer returns that
 * same instance on every call.
 */
package unnamed;

import java.security.MessageDigest;

public final class DigestHolder implements BufferProvider {
    public final OutputBuffer buffer = new OutputBuffer();
    public final MessageDigest digest;

    public DigestHolder(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final OutputBuffer getBuffer() {
        return this.buffer;
    }
}
