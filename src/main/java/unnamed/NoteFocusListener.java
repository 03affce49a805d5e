package unnamed;

import android.view.View;

import com.minedor.alarm.search.SearchActivity;

/**
 * Focus listener shared by several edits; kind picks the owner and what a focus change does:
 * <ul>
 *   <li>0 - SuggestionsHelper: losing focus hides the suggestions; the edit's own listener is told too
 *   <li>1 - ReminderDialog: losing focus closes the note editor and shows the note text
 *   <li>2 - SearchActivity: the cursor shows only while the search field has focus
 * </ul>
 */
public final class NoteFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public NoteFocusListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                SuggestionsHelper popup = (SuggestionsHelper) this.target;
                if (!hasFocus) {
                    popup.handler.removeCallbacks(popup.showRunnable);
                    popup.dismiss();
                }
                if (popup.previousFocusListener != null) {
                    popup.previousFocusListener.onFocusChange(view, hasFocus);
                }
                break;
            }
            case 1:
                if (!hasFocus) {
                    ((ReminderDialog) this.target).hideNoteEditor();
                }
                break;
            default:
                ((SearchActivity) this.target).searchInput.setCursorVisible(hasFocus);
                break;
        }
    }
}
