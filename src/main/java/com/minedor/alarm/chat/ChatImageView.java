package com.minedor.alarm.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.minedor.alarm.MainApplication;

/**
 * An image in a chat row, framed by a thin rounded border of borderWidth pixels. Call
 * updateBorder() after changing borderWidth.
 */
public class ChatImageView extends ImageView {
    public int borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();

    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(MainApplication.isDarkThemeActive() ? 0xFF3A3A3C : 0xFFD1D5DB);
    }

    /** Applies borderWidth: the image is inset by it and the frame is drawn that thick. */
    public void updateBorder() {
        borderPaint.setStrokeWidth(borderWidth);
        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            float half = borderWidth / 2f;
            borderRect.set(half, half, getWidth() - half, getHeight() - half);
            float radius = borderWidth * 8f;
            canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
        }
    }
}
