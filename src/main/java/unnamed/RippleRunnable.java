package unnamed;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.minedor.alarm.alarmclock.AlarmClockFullScreen;

/**
 * Animation steps of the alarm clock screen. Kind 0 starts the ripple and swings the bell image;
 * any other kind runs the next ripple (playRippleEffect posts kind 1 again, so it repeats).
 */
public final class RippleRunnable implements Runnable {
    public final AlarmClockFullScreen screen;
    public final int kind;

    public RippleRunnable(AlarmClockFullScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (screen.isFinishing()) {
            return;
        }
        screen.playRippleEffect();
        if (kind == 0) {
            // Swings from 80 to -80 degrees about a pivot at 50% of the width and 30% of the
            // height, once a second, back and forth for as long as the screen is shown.
            RotateAnimation animation = new RotateAnimation(80.0F, -80.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.3F);
            animation.setDuration(1000L);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            screen.imageView.startAnimation(animation);
        }
    }
}
