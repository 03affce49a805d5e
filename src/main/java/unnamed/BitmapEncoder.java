/*
 * Writes a bitmap resource to a file, taking compression format and quality from the supplied
 * options. When no format is set, encode picks PNG for bitmaps with an alpha channel and JPEG for
 * the rest. It then compresses into the file stream, wrapped in a pooled buffered stream when a
 * pool was given. The boolean result reports whether compress and close finished without an
 * IOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class BitmapEncoder implements ResourceFileEncoder {
    public static final EncodeOption compressionQuality = EncodeOption.of(90, "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality");
    /**
     * Built with a null value, so unless options supply a format, encode chooses one from the
     * bitmap's alpha.
     */
    public static final EncodeOption compressionFormat = new EncodeOption("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, EncodeOption.emptyUpdater);

    /**
     * When non-null, the file stream is wrapped in a PooledBufferedOutputStream that uses this
     * pool.
     */
    public final BufferPool streamDecorator;

    public BitmapEncoder(BufferPool bufferPool) {
        streamDecorator = bufferPool;
    }

    @Override
    public final boolean encode(Object obj, File file, ActionContext options) {
        // obj must be an ActionResult holding a Bitmap, or these casts throw ClassCastException.
        ActionResult resource = (ActionResult) obj;
        boolean success = false;
        Bitmap bitmap = (Bitmap) resource.get();
        EncodeOption format = compressionFormat;
        Bitmap.CompressFormat compressFormat = (Bitmap.CompressFormat) options.get(format);
        // Example: with no format set, a bitmap with transparency is written as PNG and an opaque
        // one as JPEG.
        if (compressFormat == null) {
            if (bitmap.hasAlpha()) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
        }
        bitmap.getWidth();
        bitmap.getHeight();
        int i = NumericConstants.ZERO;
        SystemClock.elapsedRealtimeNanos();
        int intValue = (Integer) options.get(BitmapEncoder.compressionQuality);
        OutputStream outputStream = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (streamDecorator != null) {
                outputStream = new PooledBufferedOutputStream(fileOutputStream, streamDecorator);
            } else {
                outputStream = fileOutputStream;
            }
            bitmap.compress(compressFormat, intValue, outputStream);
            outputStream.close();
            // Reached only when compress and close both return without throwing.
            success = true;
        } catch (IOException e) {
            // On IOException success stays false, so the method returns false.
            Log.isLoggable("BitmapEncoder", 3);
        } finally {
            // The finally block closes the stream on every path and swallows any IOException from
            // that close, so failure shows only through the return value.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        if (Log.isLoggable("BitmapEncoder", 2)) {
            Objects.toString(compressFormat);
            CollectionCopies.sizeOf(bitmap);
            SystemClock.elapsedRealtimeNanos();
            Objects.toString(options.get(format));
            bitmap.hasAlpha();
        }
        return success;
    }

    @Override
    public final int getEncodeStrategy(ActionContext options) {
        return 2;
    }

}
