/*
 * Resource wrapper around a drawable that reports its byte size, hands out copies, prepares the
 * drawable for drawing and releases it. Kind 0 treats the drawable as an animated GIF; other kinds
 * treat it as a generic drawable. For a GIF, size counts decoder buffers plus the first frame, and
 * recycle stops the animation and returns bitmaps and arrays to their pools. For other drawables,
 * size is estimated as width times height times four, and recycle does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ResourceDrawableWrapper implements ActionResult, InitializableResource {
    public final int kind;
    public final Drawable drawable;

    public ResourceDrawableWrapper(int kind, Drawable drawable) {
        this.kind = kind;
        ArgumentChecks.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                FrameLoader frameLoader = ((GifAnimatedDrawable) this.drawable).state.frameLoader;
                GifFrameDecoder decoder = frameLoader.decoder;
                // GIF size is four bytes per scratch int, plus the raw data limit, the main pixel
                // bytes and the first frame size. For example, 100 scratch ints, a 2000-byte
                // limit, 500 pixel bytes and a 4000-byte first frame give 400+2000+500+4000 =
                // 6900.
                return decoder.mainScratch.length * 4 + (decoder.rawData.limit() + decoder.mainPixels.length) + frameLoader.firstFrameSize;
            default:
                Drawable drawable = this.drawable;
                // Counts four bytes per pixel with a floor of 1. A 20 by 10 drawable counts 800,
                // and a zero-width drawable counts 0, which is raised to 1.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                // Kind 0 reports the GIF class itself; other kinds report the drawable's runtime
                // class.
                return GifAnimatedDrawable.class;
            default:
                return this.drawable.getClass();
        }
    }

    @Override
    public final Object get() {
        // When there is no constant state the drawable cannot be copied, so the same instance goes
        // to every caller; otherwise each call gets a new drawable.
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public final void initialize() {
        Drawable drawable = this.drawable;
        switch (this.kind) {
            case 0:
                ((GifAnimatedDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
                return;
            // Kind 1 and any other value share this path: a bitmap or a GIF first frame is readied
            // for drawing, and other drawable types are left as they are.
            case 1:
            default:
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                    return;
                } else {
                    if (drawable instanceof GifAnimatedDrawable) {
                        ((GifAnimatedDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                GifAnimatedDrawable gifDrawable = (GifAnimatedDrawable) this.drawable;
                // The animation is stopped and the drawable is flagged as recycled before its
                // frame loader is torn down.
                gifDrawable.stop();
                gifDrawable.isRecycled = true;
                FrameLoader frameLoader = gifDrawable.state.frameLoader;
                // Clearing the list drops every registered frame callback.
                frameLoader.callbacks.clear();
                Bitmap firstFrame = frameLoader.firstFrame;
                // The first frame goes back to the bitmap pool, and the field is nulled so the
                // frame is not pooled a second time.
                if (firstFrame != null) {
                    frameLoader.bitmapPool.put(firstFrame);
                    frameLoader.firstFrame = null;
                }
                frameLoader.isRunning = false;
                // Each of the current, next and pending frame targets is cleared through the
                // request manager and nulled, if present.
                FrameTarget current = frameLoader.current;
                if (current != null) {
                    frameLoader.requestManager.clear(current);
                    frameLoader.current = null;
                }
                FrameTarget next = frameLoader.next;
                if (next != null) {
                    frameLoader.requestManager.clear(next);
                    frameLoader.next = null;
                }
                FrameTarget pendingTarget = frameLoader.pendingTarget;
                if (pendingTarget != null) {
                    frameLoader.requestManager.clear(pendingTarget);
                    frameLoader.pendingTarget = null;
                }
                GifFrameDecoder decoder = frameLoader.decoder;
                TypeUtils bitmapProvider = decoder.bitmapProvider;
                // Decoder arrays go back to the array pool held in the bitmap provider's third
                // slot, and only when that pool exists.
                decoder.header = null;
                byte[] mainPixels = decoder.mainPixels;
                if (mainPixels != null) {
                    ArrayPool arrayPool = (ArrayPool) bitmapProvider.third;
                    if (arrayPool != null) {
                        arrayPool.putArray(mainPixels);
                    }
                }
                int[] mainScratch = decoder.mainScratch;
                if (mainScratch != null) {
                    ArrayPool arrayPool2 = (ArrayPool) bitmapProvider.third;
                    if (arrayPool2 != null) {
                        arrayPool2.putArray(mainScratch);
                    }
                }
                Bitmap previousImage = decoder.previousImage;
                if (previousImage != null) {
                    ((BitmapRecycler) bitmapProvider.second).put(previousImage);
                }
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.isFirstFrameTransparent = null;
                byte[] block = decoder.block;
                if (block != null) {
                    ArrayPool arrayPool3 = (ArrayPool) bitmapProvider.third;
                    if (arrayPool3 != null) {
                        arrayPool3.putArray(block);
                    }
                }
                // Set last, once every buffer and target above has been handed back.
                frameLoader.isCleared = true;
                return;
            default:
                // A non-GIF drawable has nothing to release here.
                return;
        }
    }
}
