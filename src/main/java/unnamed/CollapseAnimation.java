/*
 * Each frame writes a smaller height into the row's layout params, and willChangeBounds returning
 * true marks the animation as changing the row's bounds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks the swipe row of RunnableTask3 kind 4 (the SwipeLayout that its ClickDispatcher2
 * targets) from its height to 0.
 */
public final class CollapseAnimation extends Animation {
    public final RunnableTask3 owner;
    public final int height;

    public CollapseAnimation(RunnableTask3 owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View view = (View) ((ClickDispatcher2) owner.source).target;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Rounding keeps whole pixels: with height 100 and interpolatedTime 0.25 this gives 100 -
        // 25 = 75, and at time 1 exactly 0.
        params.height = height - Math.round(height * interpolatedTime);
        view.setLayoutParams(params);
    }
}
