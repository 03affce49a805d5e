/*
 * Moves whole files and streams into ByteBuffers and back: mapFile maps a file read-only,
 * readToDirectBuffer copies a stream into a direct buffer, and writeBufferToFile stores a buffer
 * on disk starting from position 0. The only shared state is one reusable 16,384-byte read array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FileBuffers {
    /**
     * Holds at most one spare read array; getAndSet(null) hands it to a single caller while others
     * allocate their own, and it is put back only when a read reaches end of stream.
     */
    public static final AtomicReference cachedBuffer = new AtomicReference(null);

    public static MappedByteBuffer mapFile(File file) throws IOException {
        long length = file.length();
        // Integer.MAX_VALUE is the largest size one mapping can cover, since buffer positions are
        // ints.
        if (length > 2147483647L) {
            throw new IOException("File too large to map into memory");
        }
        // File.length() is also 0 for a missing file, so that case gets this message too.
        if (length == 0) {
            throw new IOException("File unsuitable for memory mapping");
        }
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            fileChannel = randomAccessFile.getChannel();
            // load() asks to bring the pages into memory; the mapping stays valid after the
            // channel and file are closed below.
            MappedByteBuffer load = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load();
            try {
                fileChannel.close();
            } catch (IOException unused) {
            }
            try {
                randomAccessFile.close();
            } catch (IOException unused2) {
            }
            return load;
        } catch (Throwable th) {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException unused3) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException unused4) {
                }
            }
            throw th;
        }
    }

    public static ByteBuffer readToDirectBuffer(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        AtomicReference atomicReference = cachedBuffer;
        byte[] bArr = (byte[]) atomicReference.getAndSet(null);
        if (bArr == null) {
            bArr = new byte[16384];
        }
        while (true) {
            int read = inputStream.read(bArr);
            if (read < 0) {
                atomicReference.set(bArr);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                // put leaves the position at the end, so rewind makes the bytes readable from 0; a
                // 40,000-byte stream gives a 40,000-byte buffer.
                ByteBuffer allocateDirect = ByteBuffer.allocateDirect(byteArray.length);
                allocateDirect.put(byteArray);
                return rewind(allocateDirect);
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
    }

    /**
     * Only the position changes and the limit stays. The Buffer cast binds the call to
     * Buffer.position(int), which older runtimes have, rather than to ByteBuffer's covariant
     * override.
     */
    public static ByteBuffer rewind(ByteBuffer byteBuffer) {
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    public static void writeBufferToFile(ByteBuffer byteBuffer, File file) throws IOException {
        rewind(byteBuffer);
        FileChannel fileChannel = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            fileChannel = randomAccessFile.getChannel();
            fileChannel.write(byteBuffer);
            // force(false) pushes the written content to storage before the close; file metadata
            // may not be forced.
            fileChannel.force(false);
            fileChannel.close();
            randomAccessFile.close();
        } catch (Throwable th) {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException unused) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException unused2) {
                }
            }
            throw th;
        }
        try {
            fileChannel.close();
        } catch (IOException unused3) {
        }
        try {
            randomAccessFile.close();
        } catch (IOException unused4) {
        }
    }
}
