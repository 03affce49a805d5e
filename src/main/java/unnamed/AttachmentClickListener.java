/*
 * Routes clicks from a reminder dialog's attachment views by view id. The attach button first goes
 * through the storage permission request, and its result comes back through an AppCallbacks
 * wrapper. The attachment text opens the dialog's current attachment for its reminder. The clear
 * button asks a question before anything is removed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.minedor.alarm.utils.Utils;

public final class AttachmentClickListener implements View.OnClickListener {
    public final ReminderDialog owner;

    public AttachmentClickListener(ReminderDialog reminderDialog) {
        this.owner = reminderDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReminderDialog reminderDialog = this.owner;
        Activity activity = reminderDialog.activity;
        int id = view.getId();
        if (id == ViewIds.attachment_button) {
            PermissionRequestFragment.requestStoragePermissions(activity, new AppCallbacks(this, 27));
            return;
        }
        if (id == ViewIds.attachment_text) {
            Utils.openAttachment(reminderDialog.reminder, reminderDialog.attachmentData);
            return;
        }
        if (id == ViewIds.clear_attachment_button) {
            // This listener only shows the question; the removal itself belongs to
            // AttachmentRemoveListener, which the dialog is given. Ids that match none of the
            // three buttons do nothing.
            QuestionDialog questionDialog = new QuestionDialog(activity, StringIds.remove_attachment_question, new AttachmentRemoveListener(this));
            questionDialog.show();
        }
    }
}
