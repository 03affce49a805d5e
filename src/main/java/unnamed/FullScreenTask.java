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
                this.screen.startRippleAnimation();
                RotateAnimation rotateAnimation = new RotateAnimation(80.0f, -80.0f, 1, 0.5f, 1, 0.3f);
                rotateAnimation.setDuration(1000L);
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setRepeatMode(2);
                this.screen.imageView.startAnimation(rotateAnimation);
                return;
            default:
                this.screen.startRippleAnimation();
                return;
        }
    }
}
