/*
 * Draws a faint full ring as the track, an arc over it for the progress and the rounded percentage
 * in the middle. setProgress clamps the value and each colour setter recolours one paint; each
 * then repaints. onDraw derives every size from the current bounds and padding on each pass.
 */
package com.minedor.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, in percent, written in its middle.
 * The background colour is the colour of the unfilled ring.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    /**
     * Kept between 0 and 100 by setProgress; it sets both the arc's sweep and the label.
     */
    private float progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2563EB);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF2563EB);
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(float progress) {
        // Out-of-range input is pinned, so 130 draws a full ring labelled 100% and -5 an empty
        // ring labelled 0%.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Sets the colour of the unfilled part of the ring. */
    @Override
    public void setBackgroundColor(int color) {
        // The superclass is not called, so the view gets no background of its own; the colour goes
        // only to the track paint.
        trackPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = progressPaint.getStrokeWidth();
        // The ring fits the smaller side of the padded area, and nothing is drawn if that side is
        // no bigger than the stroke.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke comes off each side so the stroke stays inside: a 100 px square with a 6
        // px stroke (3 dp at density 2) gives radius 47.
        float radius = (size - stroke) / 2f;
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ringRect, trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives a 90 degree arc
        // ending at the right.
        canvas.drawArc(ringRect, -90f, 360f * progress / 100f, false, progressPaint);
        textPaint.setTextSize(radius * 0.8f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs on cy instead of
        // standing them on it.
        canvas.drawText(Math.round(progress) + "%", cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }
}
