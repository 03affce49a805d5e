/*
 * Checks for and decodes animated images with the platform ImageDecoder, choosing the input type
 * by mode. a reports whether the header parsers recognize the data as animated WebP, or as
 * animated AVIF on API 31 and later. b wraps the data in an ImageDecoder source and passes it to
 * ClassNames.decodeSource with the requested width, height and options.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class GlideImageDecoder implements ha1 {

    /**
     * 0 means the data is a ByteBuffer; every other value means an InputStream.
     */
    public final int mode;
    public final ClassNames decoderHolder;

    public GlideImageDecoder(ClassNames obj, int i) {
        this.mode = i;
        this.decoderHolder = obj;
    }

    @Override
    public boolean a(Object data, ActionContext options) throws IOException {
        switch (this.mode) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                // The buffer is checked against the header parsers held in decoderHolder.
                ImageHeaderParser.ImageType imageType = ContextOps.getImageType((ArrayList) decoderHolder.parsers, byteBuffer);
                return imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            default:
                InputStream inputStream = (InputStream) data;
                // Stream parsing also needs decoderHolder's array pool, cast to lq0.
                ImageHeaderParser.ImageType imageTypeFromStream = ContextOps.getImageTypeFromStream((ArrayList) decoderHolder.parsers, inputStream, (lq0) decoderHolder.arrayPool);
                return imageTypeFromStream == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && imageTypeFromStream == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }
    }

    @Override
    public ActionResult b(Object data, int i, int i2, ActionContext options) throws IOException {
        switch (this.mode) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) data;

                return ClassNames.decodeSource(ImageDecoder.createSource(byteBuffer), i, i2, options);
            default:
                InputStream inputStream = (InputStream) data;
                // The whole stream is first read into a direct ByteBuffer, because this path
                // builds the source from a buffer rather than from the stream.
                return ClassNames.decodeSource(ImageDecoder.createSource(FileBuffers.readToDirectBuffer(inputStream)), i, i2, options);
        }
    }
}
