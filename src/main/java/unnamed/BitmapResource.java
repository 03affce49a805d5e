/*
 * Wraps a bitmap as a resource in one of two modes picked by the constructor. In type 0 it holds a
 * Bitmap together with the pool it returns to. In type 1 it holds Resources and an inner
 * ActionResult, whose bitmap it turns into a BitmapDrawable. Every interface method switches on
 * type, so it either acts on the bitmap directly or delegates to the inner resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapResource implements ActionResult, Initializable {
    /**
     * Holds the Bitmap in type 0 and the Resources in type 1.
     */
    public final Object first;
    /**
     * Holds the BitmapPool in type 0 and the wrapped ActionResult in type 1.
     */
    public final Object second;
    public final int type;

    public BitmapResource(Resources first, ActionResult second) {
        type = 1;
        Preconditions.checkNotNull(first, "Argument must not be null");
        this.first = first;
        Preconditions.checkNotNull(second, "Argument must not be null");
        this.second = second;
    }

    public BitmapResource(BitmapPool pool, Bitmap bitmap) {
        type = 0;
        Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.first = bitmap;
        Preconditions.checkNotNull(pool, "BitmapPool must not be null");
        this.second = pool;
    }

    /**
     * Returns null rather than throwing when the bitmap is null. A null pool still fails the
     * constructor's check.
     */
    public static BitmapResource wrapBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap != null) {
            return new BitmapResource(pool, bitmap);
        }
        return null;
    }

    @Override
    public final int getSize() {
        switch (type) {
            case 0: {
                return CollectionCopies.getBitmapByteSize((Bitmap) first);
            }

            default: {
                return ((ActionResult) second).getSize();
            }
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (type) {
            case 0: {
                return Bitmap.class;
            }

            default: {
                return BitmapDrawable.class;
            }
        }
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0: {
                return (Bitmap) first;
            }

            default: {
                // Builds a new BitmapDrawable on every call, around whatever bitmap the inner
                // resource returns.
                return new BitmapDrawable((Resources) first, (Bitmap) ((ActionResult) second).get());
            }
        }
    }

    @Override
    public final void initialize() {
        switch (type) {
            case 0: {
                ((Bitmap) first).prepareToDraw();
                return;
            }

            default: {
                ActionResult second = (ActionResult) this.second;
                // Only an inner resource that also implements Initializable gets the call; any
                // other is left untouched.
                if (second instanceof Initializable) {
                    ((Initializable) second).initialize();
                }
            }
        }
    }

    @Override
    public final void recycle() {
        switch (type) {
            case 0: {
                ((BitmapPool) second).put((Bitmap) first);
                return;
            }

            default: {
                ((ActionResult) second).recycle();
            }
        }
    }
}
