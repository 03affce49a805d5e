/*
 * Handles taps for a ReminderDialog, with the action code fixed at construction choosing the
 * effect. Code 0 toggles the wheel panel, 1 opens the title editor, 2 opens the link stored in the
 * tapped view's tag, and every other code puts the note into edit mode. Code 0 and the default
 * case mark the dialog as changed and call flushPendingUpdate last, after the UI state is set.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.minedor.alarm.utils.Utils;

public final class ActionClickListener implements View.OnClickListener {

    public final ReminderDialog owner;

    public final int action;

    public ActionClickListener(ReminderDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                owner.hideTitleEditor();
                owner.hideNoteEditor();
                // Both editors are closed first. Then the wheel holder flips over 200 ms: if it is
                // visible it collapses, and any other visibility makes it expand.
                if (owner.wheelHolder.getVisibility() == View.VISIBLE)
                    Utils.collapseNew(owner.wheelHolder, 200, null);
                else Utils.expandNew(owner.wheelHolder, 200, null);
                owner.changed = true;
                owner.flushPendingUpdate();
            }
            break;
            case 1: {
                owner.showTitleEditor();
            }
            break;
            case 2: {
                // The tag must be a URLSpan or null; a null tag makes the tap do nothing.
                final URLSpan span = (URLSpan) view.getTag();
                if (span != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    // Android requires this flag when the context that calls startActivity is not
                    // an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.chrome");
                    try {
                        owner.getContext().startActivity(intent); //пытаемся запустить в хроме по умолчанию
                    } catch (ActivityNotFoundException ex) {
                        intent.setPackage(null);
                        owner.getContext().startActivity(intent); //пытаемся запустить в любом другом если хром недоступен
                    }
                }
            }
            break;
            default: {
                owner.changed = true;
                owner.noteEdit.setVisibility(View.VISIBLE);
                owner.noteText.setVisibility(View.GONE);
                String text = owner.noteText.getText().toString();
                // The placeholder text shown for an empty note is not copied into the editor, so
                // editing starts blank.
                if (text.equals(owner.getContext().getResources().getString(StringIds.note)))
                    text = "";
                owner.noteEdit.setText(text);
                // Puts the cursor after the last character; skipped for empty text.
                if (text.length() > 0)
                    owner.noteEdit.setSelection(text.length());
                // The keyboard is shown for the focused view, so focus is requested first.
                owner.noteEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(owner.noteEdit, 0);
                owner.flushPendingUpdate();
            }
            break;
        }

    }

}
