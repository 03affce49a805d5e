/*
 * Receives a loaded bitmap together with its source, or notice that the load was cleared.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageTarget2 {
   void onLoadCleared();

   void onResourceReady(ImageSource source, Bitmap bitmap);
}
