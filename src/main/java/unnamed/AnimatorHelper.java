package unnamed;

import android.view.ViewPropertyAnimator;

/**
 * Moves a view to a y position (CardFragment2's pull-down end); the same as ViewTools.animateY.
 */
public final class AnimatorHelper {
    public static void translateY(ViewPropertyAnimator animator, float y, long duration) {
        ViewTools.animateY(animator, y, duration);
    }
}
