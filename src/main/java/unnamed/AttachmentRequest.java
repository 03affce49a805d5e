package unnamed;

import android.content.Intent;

import com.minedor.alarm.utils.ActivityResultBack;

/**
 * Storage permission outcome for the reminder editor's attachment button: once granted, opens the
 * system file picker; the picked file comes back to the editor as request 264.
 */
public final class AttachmentRequest implements PermissionCallback {
    public final ReminderEditor editor;
    public final ActivityResultBack activity;

    public AttachmentRequest(ReminderEditor editor, ActivityResultBack activity) {
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        if (result != 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.launchForResult(intent, 264, editor);
    }
}
