/*
 * When a colour animation ends, replaces the host's animator with a 100 ms ARGB fade from
 * targetColor to a fixed colour, reusing the same update listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

public final class ColorFadeListener extends BaseAnimatorListener {
    public final int targetColor;
    public final ValueAnimator.AnimatorUpdateListener updateListener;
    public final ColorFadeHost holder;

    public ColorFadeListener(ColorFadeHost holder, int targetColor, ValueAnimator.AnimatorUpdateListener updateListener) {
        this.targetColor = targetColor;
        this.updateListener = updateListener;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ColorFadeHost holder = this.holder;
        // Detaching first leaves the old animator without this listener. The new animator never
        // gets it, so the chain stops after this one extra fade.
        holder.colorAnimator.removeListener(this);
        holder.colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), this.targetColor, -15368131);
        holder.colorAnimator.setDuration(100);
        holder.colorAnimator.addUpdateListener(this.updateListener);
        holder.colorAnimator.start();
    }
}
