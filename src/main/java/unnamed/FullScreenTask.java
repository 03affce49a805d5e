/*
 * Runnable that starts the ripple animation on an ImportantFullScreen; kind 0 also makes its
 * imageView swing back and forth without end.
 */
package unnamed;

import android.view.animation.RotateAnimation;

import com.minedor.alarm.notification.ImportantFullScreen;

public final class FullScreenTask implements Runnable {
    public final int kind;
    public final ImportantFullScreen screen;

    public FullScreenTask(ImportantFullScreen importantFullScreen, int i) {
        this.kind = i;
        this.screen = importantFullScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = ImportantFullScreen.initialPhase;
                this.screen.startRippleAnimation();
                // Type 1 is RELATIVE_TO_SELF, so the pivot sits at the view's horizontal centre
                // and 30% down; count -1 repeats forever and mode 2 reverses, so each 1000 ms
                // sweep from 80 to -80 degrees swings back.
                RotateAnimation rotateAnimation = new RotateAnimation(80.0f, -80.0f, 1, 0.5f, 1, 0.3f);
                rotateAnimation.setDuration(1000L);
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setRepeatMode(2);
                this.screen.imageView.startAnimation(rotateAnimation);
                return;
            default:
                int i2 = ImportantFullScreen.initialPhase;
                this.screen.startRippleAnimation();
                return;
        }
    }
}
