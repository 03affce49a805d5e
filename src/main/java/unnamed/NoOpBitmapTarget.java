/*
 * ReminderList subclass that ignores delivered bitmaps and passes only its integer argument to the
 * parent.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NoOpBitmapTarget extends ReminderList
{
    @Override
    public final void onBitmapReady(final Bitmap bitmap) {
    }
    
    public NoOpBitmapTarget(final int n) {
        super(n);
    }
}
