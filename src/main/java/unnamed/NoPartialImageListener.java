/*
 * Returning false makes ImageDecoder fail on incomplete data instead of returning a partial image.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class NoPartialImageListener implements ImageDecoder.OnPartialImageListener {
   @Override
   public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
      return false;
   }
}
