package unnamed;

import com.minedor.alarm.swipeview.EditTextBackEvent;

/**
 * Back-key listener for an edit that needs no owner: kind 19 (the note edit of ReminderDialog)
 * drops the focus, and the edit's focus listener then closes the note editor.
 */
public final class NoteImeBackListener implements ImeBackListener {
    public final int kind;

    public NoteImeBackListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onImeBack(EditTextBackEvent view, String text) {
        if (this.kind == 19) {
            view.clearFocus();
        }
    }
}
