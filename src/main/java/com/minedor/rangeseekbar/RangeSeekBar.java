/*
 * Maps whole values to x positions along a horizontal track and back again. onDraw places the
 * track, the selected span and both thumbs through valueToX. A touch first picks a thumb, then
 * each move turns the finger's x into a value with xToValue, and moveThumb passes it through the
 * same clamping setters the public API uses. The listener fires only when a bound actually
 * changed, and the two thumbs may meet but never cross.
 */
package com.minedor.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.RangeChangeListener;

/**
 * A slider with two thumbs that picks a range of whole values, by default the hours 0 to 23. The
 * thumb nearest to a touch follows the finger; the listener hears every change of the range made
 * by touch. The setters change the range silently.
 */
public class RangeSeekBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int absoluteMinValue = 0;
    private final int absoluteMaxValue = 23;
    private int selectedMinValue = absoluteMinValue;
    private int selectedMaxValue = absoluteMaxValue;
    /** The thumb being dragged: 0 none, 1 the minimum, 2 the maximum. */
    private int pressedThumb;
    private RangeChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFFCBD5E1);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFF2563EB);
        rangePaint.setStrokeWidth(3 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFF2563EB);
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public Integer getSelectedMinValue() {
        return selectedMinValue;
    }

    public Integer getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setSelectedMinValue(int value) {
        // Kept between the lowest value and the current maximum, so the minimum thumb stops where
        // the maximum sits: with the maximum at 10, asking for 15 gives 10.
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        // The mirror rule: at least the current minimum and at most 23.
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue));
        invalidate();
    }

    private float thumbRadius() {
        // Also the inset at both ends of the track, so thumbs at 0 and 23 are drawn fully inside
        // the padded width.
        return 10 * density;
    }

    private float valueToX(int value) {
        float start = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - start;
        // With a 500 px width, no padding and density 2 (radius 20), the track runs from x 20 to
        // 480, so value 12 lands at 20 + 460 * 12 / 23 = 260.
        return start + width * (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    private int xToValue(float x) {
        float start = getPaddingLeft() + thumbRadius();
        float width = getWidth() - getPaddingRight() - thumbRadius() - start;
        // A view too narrow for the two thumb insets reports the lowest value instead of dividing
        // by zero or by a negative width.
        if (width <= 0) {
            return absoluteMinValue;
        }
        // Rounds to the nearest whole value, then clamps: in the example above x = 265 gives
        // round(245 / 460 * 23) = round(12.25) = 12, and a finger past either end gives 0 or 23.
        int value = absoluteMinValue + Math.round((x - start) / width * (absoluteMaxValue - absoluteMinValue));
        return Math.max(absoluteMinValue, Math.min(absoluteMaxValue, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One thumb diameter plus 8 dp of margin plus the vertical padding; the width is whatever
        // the parent offers.
        int height = (int) (thumbRadius() * 2 + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);
        canvas.drawLine(valueToX(absoluteMinValue), y, valueToX(absoluteMaxValue), y, linePaint);
        canvas.drawLine(minX, y, maxX, y, rangePaint);
        canvas.drawCircle(minX, y, thumbRadius(), thumbPaint);
        canvas.drawCircle(maxX, y, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can move that way wins.
                float toMin = Math.abs(x - valueToX(selectedMinValue));
                float toMax = Math.abs(x - valueToX(selectedMaxValue));
                if (toMin == toMax) {
                    // With both thumbs on one value, a touch left of them takes the minimum thumb
                    // and any other touch takes the maximum, so the range can still open either
                    // way.
                    pressedThumb = x < valueToX(selectedMinValue) ? 1 : 2;
                } else {
                    pressedThumb = toMin < toMax ? 1 : 2;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while a thumb is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the touch point at once, not only on the first move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The position where the finger lifts counts as a last move before the thumb is
                // released.
                moveThumb(x);
                pressedThumb = 0;
                return true;
        }
        // Other actions, such as extra pointers, are consumed without moving a thumb.
        return true;
    }

    private void moveThumb(float x) {
        int value = xToValue(x);
        int oldMin = selectedMinValue;
        int oldMax = selectedMaxValue;
        if (pressedThumb == 1) {
            setSelectedMinValue(value);
        } else if (pressedThumb == 2) {
            setSelectedMaxValue(value);
        }
        // Only real changes are reported, so a drag that stays on one value or pushes against the
        // other thumb stays silent.
        if ((oldMin != selectedMinValue || oldMax != selectedMaxValue) && listener != null) {
            listener.updateTimeRangeLabel(selectedMinValue, selectedMaxValue);
        }
    }
}
