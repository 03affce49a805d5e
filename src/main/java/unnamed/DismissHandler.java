/*
 * Dialog dismiss listener whose kind, fixed at construction, picks which owner to cast target to
 * and notify. Each branch assumes target has the matching type; a mismatch throws
 * ClassCastException at dismiss time.
 */
package unnamed;

import android.content.DialogInterface;

import com.minedor.alarm.preference.TransferPreferenceCompat;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.widget.AddReminderActivity;
import com.minedor.alarm.widget.EditReminderActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        final Object target = this.target;
        // Kinds 0, 1, 3 and 4 are handled explicitly; every other value reaches the default
        // branch.
        switch (kind) {
            case 0:
                AddReminderActivity owner = (AddReminderActivity) target;
                owner.dismissAndFinish();
                break;
            case 1:
                EditReminderActivity editActivity = (EditReminderActivity) target;
                // The stored dialog reference is cleared before the callback so the activity sees
                // no dialog while handling the dismissal.
                editActivity.dialog = null;
                editActivity.onDialogDismissed();
                break;
            // Kinds 2 and 5, another version's, stand in DismissHandlerOtherVersionCases.
            case 3:
                ReminderDialog editor = ((FragmentHolder) target).editor;
                // The subtask count is refreshed only when a subtask dialog exists and reports a
                // change, and the editor is then marked changed too.
                if (editor.subtaskDialog != null && editor.subtaskDialog.changed) {
                    editor.changed = true;
                    editor.updateSubtaskCount();
                }
                // Restore the full opacity of the content
                editor.findViewById(ViewIds.content_holder).setAlpha(1.0F);
                break;
            case 4:
                // Target is unwrapped twice, through the callback's target and then the runnable's
                // target, to reach the speech activity.
                SpeechActivity speechActivity = (SpeechActivity) ((UiActionRunnable) ((SwitchingCallback) target).target).target;
                speechActivity.onDialogDismissed();
                break;
            // Any kind outside 0, 1, 3 and 4 is treated as a preference to notify.
            default:
                ((TransferPreferenceCompat) target).notifyChanged();
                break;
        }
    }
}
