/*
 * Provides a TextView that plays a short pulse when its text changes. The new text is shown at
 * once, and the view shrinks to 80% and then grows back, each step taking 150 ms.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimatedTextView extends TextView {

	private final int animationDuration = 300;

	public AnimatedTextView(Context context) {
		super(context);
	}

	public AnimatedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(final CharSequence text, BufferType type) {
		// The end action sets the same text again, which normally equals getText() by then and so
		// skips a second pulse.
		if (text != null && !text.equals(getText())) {

			animate().scaleY(0.8f).scaleX(0.8f).setDuration(150).withEndAction(new Runnable() {
						@Override
						public void run() {
							setText(text);
							animate().scaleX(1).scaleY(1).setDuration(150).start();
						}
					}).start();
		}

		super.setText(text, type);
	}
}
