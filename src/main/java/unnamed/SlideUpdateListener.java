package unnamed;

import android.animation.ValueAnimator;

import com.minedor.alarm.floatingview.ReminderFloatingView;

/**
 * Moves the floating reminder icon while it slides back to the screen edge: the animated value is
 * the distance travelled from startX.
 */
public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final UiActionRunnable runnable;
    public final int startX;

    public SlideUpdateListener(UiActionRunnable runnable, int startX) {
        this.runnable = runnable;
        this.startX = startX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ReminderFloatingView view = (ReminderFloatingView) ((UiActionRunnable) this.runnable.target).target;
        view.layoutParams.x = this.startX + (Integer) animation.getAnimatedValue();
        if (view.isAttachedToWindow()) {
            view.windowManager.updateViewLayout(view, view.layoutParams);
        }
    }
}
