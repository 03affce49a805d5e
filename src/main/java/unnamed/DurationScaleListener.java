/*
 * Adapts the platform ValueAnimator duration-scale callback to
 * AnimationHandler.DurationScaleChangeListener33. Each new scale is passed, with the held
 * delegate, to that type's static a method.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.dynamicanimation.animation.AnimationHandler;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {

    public final AnimationHandler.DurationScaleChangeListener33 delegate;

    public DurationScaleListener(AnimationHandler.DurationScaleChangeListener33 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onChanged(float scale) {
        AnimationHandler.DurationScaleChangeListener33.a(this.delegate, scale);
    }

}
