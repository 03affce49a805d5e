/*
 * Puts a loaded image into the wrapped ImageView. When mode is 0 the resource is set as a Bitmap;
 * any other mode sets it as a Drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageTargetView extends ImageTarget {
    public final int mode;

    public ImageTargetView(ImageView imageView, int mode) {
        super(imageView);
        this.mode = mode;
    }

    @Override
    public final void setResource(Object object) {
        // If the resource type does not match the mode, the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                ((ImageView) this.view).setImageBitmap((Bitmap) object);
                return;
            default:
                ((ImageView) this.view).setImageDrawable((Drawable) object);
                return;
        }
    }
}
