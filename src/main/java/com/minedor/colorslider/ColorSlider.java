package com.minedor.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorSelectionListener;
import unnamed.TouchDispatcher;

/**
 * A horizontal strip of colour cells. Touching or dragging along it selects the cell under the
 * finger (TouchDispatcher kind 0 does the hit test) and reports the colour to the listener. The
 * selected cell is drawn at full height with a frame; the others are a little lower.
 */
public class ColorSlider extends View {
    public int[] colors = new int[0];
    public Rect[] colorRects = new Rect[0];
    /** Index of the selected cell, or -1 when no cell is selected. */
    public int selectedIndex = -1;
    /** When set, a touch must fall inside a cell; otherwise its horizontal position is enough. */
    public boolean fullRectHitTest;
    public ColorSelectionListener listener;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect drawRect = new Rect();

    public ColorSlider(Context context) {
        this(context, null);
    }

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setOnTouchListener(new TouchDispatcher(this, 0));
    }

    public void setColors(int[] colors) {
        this.colors = colors == null ? new int[0] : colors;
        if (selectedIndex >= this.colors.length) {
            selectedIndex = -1;
        }
        layoutCells();
        invalidate();
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    /** Marks the cell as selected without telling the listener. */
    public void setSelection(int index) {
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCells();
    }

    private void layoutCells() {
        colorRects = new Rect[colors.length];
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        if (colors.length == 0 || width <= 0) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            colorRects[i] = new Rect(left + width * i / colors.length, getPaddingTop(),
                    left + width * (i + 1) / colors.length, getHeight() - getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < colorRects.length && i < colors.length; i++) {
            Rect rect = colorRects[i];
            if (rect == null) {
                continue;
            }
            cellPaint.setColor(colors[i]);
            if (i == selectedIndex) {
                canvas.drawRect(rect, cellPaint);
                // The frame contrasts with the cell: dark on light colours, white on dark ones.
                boolean light = (Color.red(colors[i]) * 299 + Color.green(colors[i]) * 587 + Color.blue(colors[i]) * 114) / 1000 > 160;
                framePaint.setColor(light ? 0xFF1C1C1E : Color.WHITE);
                float inset = framePaint.getStrokeWidth() / 2;
                canvas.drawRect(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset, framePaint);
            } else {
                int inset = rect.height() / 5;
                drawRect.set(rect.left, rect.top + inset, rect.right, rect.bottom - inset);
                canvas.drawRect(drawRect, cellPaint);
            }
        }
    }
}
