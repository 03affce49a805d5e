/*
 * Confirms removal of a reminder's attachment from a question dialog. On a press code of -1, it
 * deletes the stored attachment data, clears the attachment fields on the reminder and its owner,
 * marks the owner changed, hides the attachment row and flushes the pending update.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;

public final class AttachmentRemoveListener implements OnButtonPressListener {
    public final AttachmentClickListener clickListener;

    public AttachmentRemoveListener(AttachmentClickListener attachmentClickListener) {
        this.clickListener = attachmentClickListener;
    }

    @Override
    public final void onPressButton(QuestionDialog questionDialog, int i) {
        AttachmentClickListener attachmentClickListener = this.clickListener;
        // Any press code other than -1 leaves the attachment untouched.
        if (i == -1) {
            new Tables.T_ATTACHMENT_DATA(attachmentClickListener.owner.reminder).remove();
            Tables.T_REMINDER t_reminder = attachmentClickListener.owner.reminder;
            t_reminder.N_ATTACHMENT_NAME = null;
            t_reminder.O_ATTACHMENT_DATA = null;
            attachmentClickListener.owner.attachmentData = null;
            // The owner is marked changed before the flush, so the update sees the cleared
            // attachment.
            attachmentClickListener.owner.changed = true;
            attachmentClickListener.owner.attachmentHolder.setVisibility(View.GONE);
            attachmentClickListener.owner.flushPendingUpdate();
        }
    }
}
