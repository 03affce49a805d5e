package unnamed;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Root of the mascot's meow sequence: TaskRunnable2 kind 13 registers it on the standing cat's
 * GIF (played once). When that has played, it starts the first step of the chain, the meow with
 * its cloud (CatAnimationFrame's default step), which it owns.
 */
public final class CatState implements AnimationListener {
    /** The TaskRunnable2 (kind 13) that made this; its target leads to the mascot. */
    public final TaskRunnable2 delayedRunnable;

    public CatState(TaskRunnable2 delayedRunnable) {
        this.delayedRunnable = delayedRunnable;
    }

    @Override
    public final void onAnimationCompleted(int loopNumber) {
        AdRotator rotator = ((ButtonClickHandler) ((TaskRunnable2) delayedRunnable.target).target).target;
        GifDrawable gif = (GifDrawable) rotator.smileView.getDrawable();
        gif.removeAnimationListener(this);
        new CatAnimationFrame(this, gif, 3).onAnimationCompleted(loopNumber);
    }
}
