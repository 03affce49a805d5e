package com.minedor.alarm.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import unnamed.HashtagPopup;
import unnamed.HashtagTextWatcher;
import unnamed.ImeBackListener;
import unnamed.SwipeCloseListener;

/**
 * An EditText that tells a listener when Back is pressed while the keyboard is up, and when the
 * keyboard's "done" action is used. It also carries the hashtag state of its HashtagTextWatcher.
 */
public class EditTextBackEvent extends EditText {

    private ImeBackListener onImeBack;
    private SwipeCloseListener onImeDone;
    private boolean keepKeyboard;

    /** Tag suggestions shown while a hashtag is typed; null when none is open. */
    public HashtagPopup tagPopup;
    /** Cleared before a programmatic setText so that the change is not treated as typing. */
    public boolean trackChanges = true;
    /** Cleared to let one text change pass without hashtag handling. */
    public boolean hashtagsEnabled = true;

    public EditTextBackEvent(Context context) {
        super(context);
        init();
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new HashtagTextWatcher(this));
    }

    public void setOnEditTextImeBackListener(ImeBackListener listener) {
        onImeBack = listener;
    }

    public void setOnEditTextImeDoneListener(SwipeCloseListener listener) {
        onImeDone = listener;
    }

    /**
     * With keepKeyboard set, the "done" action ends the edit but leaves the keyboard open, so the
     * next item can be typed at once.
     */
    public void setKeepKeyboard(boolean keepKeyboard) {
        this.keepKeyboard = keepKeyboard;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onImeBack != null) {
            onImeBack.onImeBack(this, getText().toString());
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // "Done" ends the edit the same way Back does, then tells the done listener.
        if (actionCode == EditorInfo.IME_ACTION_DONE && (onImeBack != null || onImeDone != null)) {
            if (onImeBack != null) {
                onImeBack.onImeBack(this, getText().toString());
            }
            if (onImeDone != null) {
                onImeDone.onClosed();
            }
            if (keepKeyboard) {
                return;
            }
        }
        super.onEditorAction(actionCode);
    }
}
