package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view sideways by moving its left and right margins together, the way SwipeView keeps
 * its rows open. An offset d puts the margins at (-d, 0, d, 0): a positive d moves the view left.
 * Mode OPEN (256) goes from base to base + distance, mode CLOSE (257) from base + distance back to
 * base.
 */
public final class SlideAnimation extends Animation {
    public static final int OPEN = 256;
    public static final int CLOSE = 257;

    public final View view;
    public final int mode;
    public final int distance;
    public final int base;

    public SlideAnimation(View view, int mode, int distance, int base) {
        this.view = view;
        this.mode = mode;
        this.distance = distance;
        this.base = base;
    }

    /**
     * Slides the view out to the left by its whole width.
     */
    public SlideAnimation(ViewGroup view) {
        this(view, OPEN, view.getWidth(), 0);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float part = this.mode == CLOSE ? 1.0f - interpolatedTime : interpolatedTime;
        int offset = this.base + Math.round(this.distance * part);
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = -offset;
            margins.rightMargin = offset;
            this.view.setLayoutParams(margins);
        }
    }
}
