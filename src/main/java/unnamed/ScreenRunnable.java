/*
 * Deferred task on a TimersFullScreen: every mode starts its ripple animation, and mode 0 also
 * swings its imageView back and forth without end.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.minedor.alarm.timers.TimersFullScreen;

public final class ScreenRunnable implements Runnable {
   public final int mode;
   public final TimersFullScreen value;

   public ScreenRunnable(TimersFullScreen screen, int mode) {
      this.mode = mode;
      value = screen;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      TimersFullScreen tfs = value;
      switch (mode) {
         case 0: {
            int flag = TimersFullScreen.FLAG_NONE;
            tfs.startRippleAnimation();
            // Rotates from 80 to -80 degrees around a pivot at half the view's width and 30% of
            // its height.
            Animation animation = new RotateAnimation(80.0F, -80.0F, 1, 0.5F, 1, 0.3F);
            animation.setDuration(1000L);
            animation.setRepeatCount(-1);
            // Mode 2 reverses each pass, so with endless repeats the swing takes one second each
            // way.
            animation.setRepeatMode(2);
            tfs.imageView.startAnimation(animation);
            return;
         }
         default: {
            int flag = TimersFullScreen.FLAG_NONE;
            tfs.startRippleAnimation();
         }
      }
   }
}
