/*
 * Single ValueAnimator update listener that forwards each frame to one of four static handlers,
 * chosen by the type code fixed at construction. The target and extra objects are stored untyped
 * and only cast when an update arrives, so a type that does not match its argument classes shows
 * up as a ClassCastException on the first frame, not at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 0 routes to AppBarLayout, 1 to DeterminateDrawable, 2 to ExpandCollapseAnimationHelper, and
     * any other value falls to the ViewPropertyAnimatorCompat branch.
     */
    public final int type;
    public final Object target;
    public final Object extra;

    public AnimatorUpdateDispatcher(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                AppBarLayout.a((AppBarLayout) target, (MaterialShapeDrawable) extra, animation);
                return;
            case 1:
                DeterminateDrawable.a((DeterminateDrawable) target, (BaseProgressIndicatorSpec) extra, animation);
                return;
            case 2:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) target, (Rect) extra, animation);
                return;
            default:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) target, (View) extra, animation);
                return;
        }
    }
}
