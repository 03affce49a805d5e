/*
 * Decodes images into BitmapResource objects in one of two modes fixed by the constructor. Mode 0
 * decodes an ImageDecoder.Source through a HeaderDecodedListener built from the requested width,
 * height and options. Mode 1 wraps a bitmap already held by a BitmapHolder. Both modes pass the
 * pool, kept for the decoder's whole life, to the resource they return.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapDecoder implements ResourceDecoder {
    /**
     * Set to 0 by the no-argument constructor and to 1 by the pool constructor; handles and decode
     * branch on it.
     */
    public final int mode;
    public final BitmapCache pool;

    public BitmapDecoder() {
        this.mode = 0;
        this.pool = new ArrayPool(16);
    }

    public BitmapDecoder(BitmapCache bitmapPool) {
        this.mode = 1;
        this.pool = bitmapPool;
    }

    /**
     * Returns true in both modes; in mode 1 a source that is not a BitmapHolder fails the cast
     * with ClassCastException instead.
     */
    @Override
    public final boolean handles(Object source, LoadOptions options) {
        switch (this.mode) {
            case 0:
                ImageDecoderCompat.checkSource(source);
                return true;
            default:
                // the cast only verifies the source type
                BitmapHolder holder = (BitmapHolder) source;
                return true;
        }
    }

    @Override
    public final ActionResult decode(Object source, int width, int height, LoadOptions options) throws IOException {
        switch (this.mode) {
            case 0:
                return decodeSource((ImageDecoder.Source) source, width, height, options);
            default:
                Bitmap bitmap = ((BitmapHolder) source).getBitmap();
                return BitmapResource.wrapBitmap(this.pool, bitmap);
        }
    }

    /**
     * Only reached from mode 0, where the pool is the ArrayPool made by the no-argument
     * constructor, so the cast to ArrayPool holds.
     */
    public BitmapResource decodeSource(ImageDecoder.Source source, int width, int height, LoadOptions options) throws IOException {
        Bitmap decodedBitmap = ImageDecoder.decodeBitmap(source, new HeaderDecodedListener(width, height, options));
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            decodedBitmap.getWidth();
            decodedBitmap.getHeight();
        }
        return new BitmapResource((ArrayPool) this.pool, decodedBitmap);
    }
}
