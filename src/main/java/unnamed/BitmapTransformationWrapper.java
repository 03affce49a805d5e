/*
 * Applies a wrapped bitmap transformation to the first frame of an animated image and hands both
 * the transformation and the resulting bitmap to that image's frame loader. The original animated
 * resource is returned, and only its loader state changes. Equality, hashing and the disk cache
 * key all delegate to the wrapped transformation, so wrappers around equal transformations match
 * in caches.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class BitmapTransformationWrapper implements ImageTransformation {
    public final ImageTransformation wrapped;

    public BitmapTransformationWrapper(ImageTransformation imageTransformation) {
        this.wrapped = imageTransformation;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof BitmapTransformationWrapper) {
            return this.wrapped.equals(((BitmapTransformationWrapper) other).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final ActionResult transform(Context context, ActionResult animSpec, int from, int to) {
        Animatable animatable = (Animatable) animSpec.get();
        BitmapPool bitmapPool = com.bumptech.glide.a.a(context).a;
        Bitmap firstFrame = animatable.state.frameLoader.firstFrame;
        BitmapResource bitmapResource = new BitmapResource(bitmapPool, firstFrame);
        ImageTransformation transformation = this.wrapped;
        ActionResult transform = transformation.transform(context, bitmapResource, from, to);
        // The temporary first-frame resource is recycled only when the transformation produced a
        // different resource. If the transformation returned the same resource, its bitmap is the
        // one about to be stored on the frame loader.
        if (bitmapResource != transform) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = (Bitmap) transform.get();
        animatable.state.frameLoader.setFrameTransformation(transformation, bitmap);
        // The same animated resource is returned, now holding the transformed first frame.
        return animSpec;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }
}
