package com.minedor.datepicker;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ViewAnimator;

/**
 *         This is a special transition view used to animate between the Views
 *         to the Accessibility framework It performs the same animations as its
 *         superclass, but in addition triggers a speech event for the new View
 *         so that it will read the weekday, date and year
 */
public class AccessibleDateAnimator extends ViewAnimator {

	/**
	 * Set through setDateMillis before the window change is announced, since that date is what
	 * gets spoken.
	 */
	public long dateMillis;

	public AccessibleDateAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// On a window change, the default text is replaced with the full date. Returning true
		// stops the children from adding their own text.
		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			event.getText().clear();
			String dateString = DateUtils.formatDateTime(getContext(), dateMillis,
					DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
			event.getText().add(dateString);
			return true;
		}
		return super.dispatchPopulateAccessibilityEvent(event);
	}

	public void setDateMillis(long dateMillis) {
		this.dateMillis = dateMillis;
	}
}
