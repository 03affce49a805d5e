/*
 * Decodes GIF data from an InputStream. It reads the whole stream into a byte array, wraps that
 * array in a ByteBuffer and hands it to ByteBufferGifDecoder along with the requested size and
 * options. handles accepts a source only when animation is not disabled in the options and the
 * header parsers identify the data as GIF. A read failure is logged and makes decode return null.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ByteBufferGifDecoder decoder;
    public final ArrayPool byteArrayPool;
    public final ArrayList parsers;

    public StreamGifDecoder(final ArrayList parsers, final ByteBufferGifDecoder decoder, final ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(final Object o, final ActionContext actionContext) throws IOException {
        final InputStream source = (InputStream)o;
        // The DISABLE_ANIMATION check runs first, so when it is set the header parsers never read
        // from the stream.
        return !(boolean)actionContext.get(GifOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.getType(this.parsers, source, this.byteArrayPool) == ImageHeaderParser$ImageType.GIF;
    }

    @Override
    public ActionResult decode(final Object o, final int width, final int height, final ActionContext actionContext) {
        final InputStream source = (InputStream)o;
        // The whole stream is held in memory, so a 2 MB GIF needs a 2 MB array and, for a moment,
        // the output stream's internal buffer as well, because toByteArray copies it.
        final byte[] data = streamToBytes(source);
        // Null comes only from a read error; an empty stream gives a zero-length array, which
        // still goes to the decoder.
        if (data == null) {
            return null;
        }

        ByteBuffer wrap = null;
        wrap = ByteBuffer.wrap(data);

        return this.decoder.decode(wrap, width, height, actionContext);
    }

    private static byte[] streamToBytes( InputStream is) {
        // 16384 is only the starting capacity; the output stream grows as more bytes arrive.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            int nRead;
            final byte[] byteArray = new byte[16384];
            // read may return fewer bytes than the buffer holds, so only nRead bytes are copied.
            // For example, a 40000-byte stream takes at least three reads, and the loop stops at
            // -1.
            while ((nRead = is.read(byteArray)) != -1) {
                byteArrayOutputStream.write(byteArray, 0, nRead);
            }
            byteArrayOutputStream.flush();
        }
        catch (IOException ex) {
            // Level 5 is Log.WARN, which matches the Log.w call, so the warning is printed only
            // when that tag is enabled at warning level.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", ex);
            }
            return null;
        }
        return byteArrayOutputStream.toByteArray();
    }
}
