/*
 * Provides a LinearLayout whose measured width and height are capped by the bounded_width and
 * bounded_height attributes, where 0 or a missing attribute means no cap. When a title_view child
 * exists, the height cap also leaves room for the title.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.StyleableIds;
import unnamed.ViewIds;

public class BoundedLinearLayout extends LinearLayout {
	private final int mBoundedWidth;
	private final int mBoundedHeight;

	public BoundedLinearLayout(Context context) {
		// Without attributes, both bounds are 0, so this layout measures like a plain
		// LinearLayout.
		super(context);
		mBoundedWidth = mBoundedHeight = 0;
	}

	public BoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	
		final TypedArray typedArray = getContext()
			.obtainStyledAttributes(attrs, StyleableIds.BoundedView);
		
		mBoundedWidth = typedArray.getDimensionPixelSize(
			StyleableIds.BoundedView_bounded_width, 0);
		mBoundedHeight = typedArray.getDimensionPixelSize(
			StyleableIds.BoundedView_bounded_height, 0);
		
		typedArray.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Caps only when the bound is smaller than the offered size, and keeps the parent's
		// measure mode.
		if ((mBoundedWidth > 0) && (mBoundedWidth < width)) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(
				mBoundedWidth,
				MeasureSpec.getMode(widthMeasureSpec));
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if ((mBoundedHeight > 0) && (mBoundedHeight < height)) {
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			
			final View titleView = this.findViewById(ViewIds.title_view);
			if (titleView != null) {
				titleView.measure(widthMeasureSpec, heightMeasureSpec);
				// The cap becomes title height plus the bound, but never more than the offered
				// size, and it is an upper limit (AT_MOST). Example: offered 800, bound 400, title
				// 60 gives at most 460.
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(titleView.getMeasuredHeight() + mBoundedHeight, height), MeasureSpec.AT_MOST); 
			} else {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					mBoundedHeight,
					mode);
			}			
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
