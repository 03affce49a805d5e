package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Title suggestions under an inline edit: a small popup listing up to three earlier titles that
 * match what is typed. Typing (textWatcher) re-posts showRunnable 180 ms later; that runnable
 * (TaskRunnable2 kind 7) builds, fills, places or dismisses the popup. A picked row fills the edit
 * and reports through callback; the close button stops the suggestions for this edit.
 */
public final class SuggestionsHelper {
    public final EditText input;
    /** The candidate titles (NameCodePair: title and use count). */
    public final ArrayList items;
    /** The edit and the titles again, under the names SwipeView reads. */
    public final EditText editText;
    public final ArrayList suggestions;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable showRunnable = new TaskRunnable2(this, 7);
    public final SwitchingTextWatcher textWatcher = new SwitchingTextWatcher(this, 1);
    public final View.OnFocusChangeListener focusListener = new NoteFocusListener(this, 0);
    /** The edit's own focus listener, put back when the suggestions are cancelled. */
    public View.OnFocusChangeListener previousFocusListener;
    /** Told about a picked suggestion; its target is the SwipeView being edited. */
    public SwitchingCallback callback;
    /** The text last seen by textWatcher, and whether the popup already reflects it. */
    public String text;
    public boolean upToDate;
    /** Set once a suggestion is picked or the popup is closed: nothing more is shown. */
    public boolean suppressed;
    /** Set by the close button before close(). */
    public boolean closedByUser;
    public PopupWindow popupWindow;
    public LinearLayout listLayout;

    public SuggestionsHelper(EditText input, ArrayList items) {
        this.input = input;
        this.items = items;
        this.editText = input;
        this.suggestions = items;
    }

    public int dp(int value) {
        return Math.round(value * this.input.getResources().getDisplayMetrics().density);
    }

    /**
     * Runs the show/hide pass again at once.
     */
    public void refresh() {
        this.handler.removeCallbacks(this.showRunnable);
        this.handler.post(this.showRunnable);
    }

    /**
     * Hides the popup; when the user closed it, no suggestion comes back during this edit.
     */
    public void close() {
        if (this.closedByUser) {
            this.suppressed = true;
        }
        this.handler.removeCallbacks(this.showRunnable);
        dismiss();
    }

    public void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}
