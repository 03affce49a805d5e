/*
 * One object serves the floating list's search field as its touch, IME-back, text and clear-button
 * listener, and every callback acts on the held listView. Each text change lowercases the query in
 * the default locale, filters the adapter with it, and then posts a ReminderFloatingRunnable of
 * kind 0 to the list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.minedor.alarm.floatingview.ReminderFloatingListView;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.Utils;

import java.util.Locale;

/**
 * Search field of the floating reminder list: a touch shows the cursor, IME back hides cursor and
 * keyboard, typing filters the list, and the clear button empties the field.
 */
public final class FloatingSearchListener implements View.OnTouchListener, ImeBackListener, TextWatcher, View.OnClickListener {
    public final ReminderFloatingListView listView;

    public FloatingSearchListener(ReminderFloatingListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listView.searchView.setCursorVisible(true);
        }
        // Returning false lets the field handle the touch itself, so focus and cursor placement
        // still work.
        return false;
    }

    @Override
    public void onImeBack(EditTextBackEvent view, String text) {
        view.setCursorVisible(false);
        Utils.hideSoftInput(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listView.adapter.applyFilter(s.toString().toLowerCase(Locale.getDefault()));
        listView.post(new ReminderFloatingRunnable(listView, 0));
    }

    @Override
    public void onClick(View view) {
        // Setting empty text fires afterTextChanged, which runs the filter again with an empty
        // query.
        listView.searchView.setText("");
    }
}
