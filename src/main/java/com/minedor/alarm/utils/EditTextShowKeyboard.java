package com.minedor.alarm.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Touch listener for text fields that start with a hidden cursor: a tap shows the cursor, gives the
 * field focus and opens the soft keyboard. It returns false, so the field still handles the touch
 * (cursor placement, selection) as usual.
 */
public class EditTextShowKeyboard implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && view instanceof EditText) {
			EditText editText = (EditText) view;
			editText.setCursorVisible(true);
			editText.requestFocus();
			InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}
		return false;
	}
}
