/*
 * Adapts MaterialMainContainerBackHelper.a to TypeEvaluator so an animator can interpolate with
 * it; fraction, start and end values pass through unchanged.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.google.android.material.motion.MaterialMainContainerBackHelper;

public final class BackHelperTypeEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        return MaterialMainContainerBackHelper.a(fraction, startValue, endValue);
    }
}
