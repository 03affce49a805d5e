/*
 * Encrypts a zip entry with AES and appends a shortened authentication code. createCipher builds
 * an AesEncrypter and writes its salt and password verifier to the output ahead of any entry data.
 * All write overloads funnel into the three-argument write, which hands only whole 16-byte blocks
 * to the base class and holds the remainder. finish must follow the last write, because it flushes
 * that remainder before the code is written.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.crypto.Mac;

public final class AuthenticatedOutputStream extends CipherOutputStreamBase {

    /**
     * Holds the bytes of a block not yet complete; bufferLength counts the valid ones and stays
     * below 16 after each write.
     */
    public byte[] buffer = new byte[16];
    public int bufferLength;

    public AuthenticatedOutputStream(final ZipEntryOutputStream output, final ZipParameters params, final char[] password, final boolean isWzAES) throws IOException {
        super(output, params, password, isWzAES);
    }


    @Override
    public final EncryptionSession createCipher(final ZipParameters params, final char[] password, final boolean isWZAEs) throws IOException {
        final AesEncrypter encrypter = new AesEncrypter(password, params.aesKeyStrength, isWZAEs);
        outputStream.write(encrypter.salt);
        outputStream.write(encrypter.passwordVerifier);
        return encrypter;
    }


    // Flushes the pending partial block, then appends the 10-byte authentication code.
    @Override
    public final void finish() throws IOException {
        if (bufferLength != 0) {
            super.write(buffer, 0, bufferLength);
            bufferLength = 0;
        }
        // Bytes still waiting in the MAC's pendingBytes are pushed through flushPending(0) before
        // doFinal, so the result is taken over them too; only the first 10 bytes of that result
        // reach the output.
        final AuthState mac = ((AesEncrypter) encrypter).authState;
        if (((ByteArrayOutputStream)mac.pendingBytes).size() > 0) {
            mac.flushPending(0);
        }
        final byte[] authData = ((Mac)mac.hmac).doFinal();
        final byte[] trimmedAuthData = new byte[10];
        System.arraycopy(authData, 0, trimmedAuthData, 0, 10);
        outputStream.write(trimmedAuthData, 0, 10);
        super.finish();
    }

    @Override
    public final void write(final int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public final void write(final byte[] buff) throws IOException {
        write(buff, 0, buff.length);
    }

    // Passes only whole 16-byte blocks on and keeps the rest for the next call.
    @Override
    public final void write(final byte[] bytes, final int offset, final int len) throws IOException {
        // Example: bufferLength 5 and len 30 give remaining 11. The buffer is topped up and
        // written, and tail is 19. Its last 3 bytes go back into buffer, and the 16 in between are
        // written straight from bytes.
        int remaining = 16 - bufferLength;
        if (len >= remaining) {
            System.arraycopy(bytes, offset, buffer, bufferLength, remaining);
            super.write(buffer, 0, buffer.length);
            int tail = len - remaining;
            bufferLength = 0;
            if (tail != 0) {
                final int rest = tail % 16;
                if (rest != 0) {
                    final int arrayOffset = offset + remaining + tail - rest;
                    System.arraycopy(bytes, arrayOffset, buffer, 0, rest);
                    bufferLength = rest;
                    tail -= rest;
                }
            }
            super.write(bytes, offset + remaining, tail);
        } else {
            System.arraycopy(bytes, offset, buffer, this.bufferLength, len);
            bufferLength += len;
        }
    }
}
