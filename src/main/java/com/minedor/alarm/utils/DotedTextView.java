/*
 * Provides a TextView that can draw a filled dot in its top-right corner. setDotted switches the
 * dot on or off and triggers a redraw.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class DotedTextView extends TextView {

    /**
     * Dot radius of 5 dp, converted to pixels once when the view is created.
     */
    private final int mRadius = Utils.dpToPx(5);
    private boolean mDotted;
    private Paint mPaint;

    public DotedTextView(Context context) {
        super(context);
        init();
    }

    public DotedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DotedTextView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor, so the paint always exists before draw.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xFFFEF3C7);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mDotted) {
            // The centre sits one radius in from the right and top edges, so the dot touches the
            // top-right corner. It is drawn after the text, so it appears on top.
            canvas.drawCircle(getWidth() - mRadius, mRadius, mRadius, mPaint);
        }
    }

	public void setDotted(boolean dotted) {
		mDotted = dotted;
		invalidate();
	}

}
