/*
 * Runs on behalf of a FileChooserFragment. Any nonzero mode removes the fragment. Mode 0 pads the
 * root by the system-bar insets, calls TextJoiner.animateHeight with the decor view's height and
 * posts ActionTask(this, 25) on the card.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

public final class PostLayoutTask implements Runnable {
   public final int mode;
   public final FileChooserFragment owner;

   public PostLayoutTask(FileChooserFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      FileChooserFragment owner = this.owner;
      if (mode != 0) {
         owner.dismissing = false;
         // dismissing is cleared before removal, and commitAllowingStateLoss lets the removal go
         // through even after the activity's state has been saved.
         owner.fragmentManager.beginTransaction().remove(owner).commitAllowingStateLoss();
      } else {
         // Inset padding is applied only on Android R and later, and only when the activity, the
         // root insets and the bar insets are all non-null.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Activity activity = owner.activity;
            if (activity != null) {
               WindowInsets rootInsets = activity.getWindow().getDecorView().getRootWindowInsets();
               if (rootInsets != null) {
                  Insets insets = rootInsets.getInsets(WindowInsets.Type.systemBars());
                  if (insets != null) {
                     owner.root.setPadding(0, insets.top, 0, insets.bottom);
                  }
               }
            }
         }

         TextJoiner.animateHeight(owner.card.animate(), owner.activity.getWindow().getDecorView().getHeight(), 0L);
         owner.card.post(new ActionTask(this, 25));
      }
   }
}
