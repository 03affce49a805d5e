package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

/**
 * Listener base with empty callbacks for both property animators and view animations, so a
 * subclass overrides only the end it cares about.
 */
public abstract class BaseAnimatorListener extends AnimatorListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
