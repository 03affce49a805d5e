package com.minedor.alarm.swipeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that plays a ripple over its content: a circle grows from the last touch point
 * (or the centre) to the farthest corner while its colour moves from a start to an end colour and
 * fades out. Rows run their action once getRippleDuration() has passed, or from the complete
 * listener.
 */
public class RippleLayout extends RelativeLayout {

    public interface RippleCompleteListener {
        void onRippleComplete(RippleLayout rippleLayout);
    }

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private int rippleDuration = 300;
    private int rippleAlpha = 90;
    private float touchX = -1;
    private float touchY = -1;
    private float centerX;
    private float centerY;
    private int startColor;
    private int endColor;
    private float progress;
    private ValueAnimator animator;
    private RippleCompleteListener completeListener;

    public RippleLayout(Context context) {
        super(context);
        init();
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ripplePaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
    }

    public int getRippleDuration() {
        return rippleDuration;
    }

    public void setRippleDuration(int duration) {
        rippleDuration = duration;
    }

    /** Opacity of the ripple at its start, 0-255. */
    public void setRippleAlpha(int alpha) {
        rippleAlpha = alpha;
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        completeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** As startRipple (RippleUpdater's rows, a checked subtask in SubtaskListAdapter). */
    public void setColors(int startColor, int endColor) {
        startRipple(startColor, endColor);
    }

    /** As startRipple (the full screens of an important reminder and of a timer). */
    public void setRippleColors(int startColor, int endColor) {
        startRipple(startColor, endColor);
    }

    /**
     * Plays one ripple whose colour goes from startColor to endColor. It starts where the layout
     * was last touched, or at its centre when it was not touched.
     */
    public void startRipple(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        if (touchX >= 0 && touchY >= 0) {
            centerX = touchX;
            centerY = touchY;
        } else {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        touchX = -1;
        touchY = -1;
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(rippleDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                progress = 0f;
                invalidate();
                if (completeListener != null) {
                    completeListener.onRippleComplete(RippleLayout.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null) {
            return;
        }
        float dx = Math.max(centerX, getWidth() - centerX);
        float dy = Math.max(centerY, getHeight() - centerY);
        float maxRadius = (float) Math.sqrt(dx * dx + dy * dy);
        int color = (Integer) argbEvaluator.evaluate(progress, startColor, endColor);
        ripplePaint.setColor(color);
        ripplePaint.setAlpha((int) (rippleAlpha * (1f - progress)));
        canvas.drawCircle(centerX, centerY, maxRadius * progress, ripplePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
