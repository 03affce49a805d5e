/*
 * Uses one ByteBuffer in two ways: as scratch space when hashing a key plus a packed number into a
 * MessageDigest, or as a source read in sequence from its position. The int-only constructor
 * allocates its own buffer, while the other wraps a caller's buffer. Reads and skips share the
 * buffer's position, and getBuffer resets that position to 0.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferReader implements DigestKeyUpdater, BufferRewinder, ByteSource {
    // Mode 2 hashes Long values, mode 3 uses a 4-byte buffer, mode 1 reads big-endian.
    public final int mode;
    public final ByteBuffer buffer;

    public ByteBufferReader(int i) {
        this.mode = i;
        switch (i) {
            case 3:
                this.buffer = ByteBuffer.allocate(4);
                return;
            default:
                this.buffer = ByteBuffer.allocate(8);
                return;
        }
    }

    public ByteBufferReader(ByteBuffer byteBuffer, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.buffer = byteBuffer;
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                return;
            default:
                this.buffer = byteBuffer;
                return;
        }
    }

    @Override
    public void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
        // Mode 2 writes the long at position 0, then feeds the key and the whole backing array.
        // Other modes do the same with an int and skip a null Integer entirely. Because the whole
        // array is fed, its length (4 or 8) sets how many bytes are hashed.
        switch (this.mode) {
            case 2:
                Long l = (Long) obj;
                messageDigest.update(bArr);
                // The lock stops two threads from interleaving the reset, put and array steps on
                // the shared scratch buffer.
                synchronized (this.buffer) {
                    ByteBuffer byteBuffer = this.buffer;
                    ((Buffer) byteBuffer).position(0);
                    messageDigest.update(byteBuffer.putLong(l.longValue()).array());
                }
                return;
            default:
                Integer num = (Integer) obj;
                if (num != null) {
                    messageDigest.update(bArr);
                    synchronized (this.buffer) {
                        ByteBuffer byteBuffer2 = this.buffer;
                        ((Buffer) byteBuffer2).position(0);
                        messageDigest.update(byteBuffer2.putInt(num.intValue()).array());
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public int readShort() throws EndOfFileException {
        // High byte first: 0x12 then 0x34 gives 0x1234 (4660), whatever the buffer's byte order.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public short readUnsignedByte() throws EndOfFileException {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer.remaining() < 1) {
            throw new EndOfFileException();
        }
        // Masking turns a signed byte such as -1 into 255.
        return (short) (byteBuffer.get() & 255);
    }

    @Override
    public int readBytes(int i, byte[] bArr) {
        ByteBuffer byteBuffer = this.buffer;
        int min = Math.min(i, byteBuffer.remaining());
        // -1 means nothing was copied, either because no bytes are left or because i is 0.
        // Otherwise up to i bytes land at the start of bArr.
        if (min == 0) {
            return -1;
        }
        byteBuffer.get(bArr, 0, min);
        return min;
    }

    @Override
    public long skip(long j) {
        ByteBuffer byteBuffer = this.buffer;
        // Clamped to what remains: skipping 10 with 4 left advances 4 and returns 4.
        int min = (int) Math.min(byteBuffer.remaining(), j);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    @Override
    public Object getBuffer() {
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }
}
