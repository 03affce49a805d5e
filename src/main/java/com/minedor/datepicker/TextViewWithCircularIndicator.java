package com.minedor.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A year row of the year picker. The selected year (drawIndicator) gets a filled circle behind
 * its text and counts as selected.
 */
public class TextViewWithCircularIndicator extends TextView {

	public boolean drawIndicator;
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextViewWithCircularIndicator(Context context) {
		this(context, null);
	}

	public TextViewWithCircularIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setColor(0xFF2563EB);
		circlePaint.setStyle(Paint.Style.FILL);
	}

	/** Applies drawIndicator: marks the row selected and redraws it. */
	public void refreshIndicator() {
		setSelected(drawIndicator);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawIndicator) {
			int size = Math.min(getWidth(), getHeight());
			circlePaint.setAlpha(60);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, circlePaint);
		}
		super.onDraw(canvas);
	}
}
