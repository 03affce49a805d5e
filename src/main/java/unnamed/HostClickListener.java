/*
 * Opens sound selection from the reminder dialog, with a path that depends on the Android API
 * level. Both paths report back through a HostClickCallback tied to this listener.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class HostClickListener implements View.OnClickListener {
    public final ReminderDialog host;

    public HostClickListener(ReminderDialog reminderDialog) {
        this.host = reminderDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = Build.VERSION.SDK_INT;
        ReminderDialog reminderDialog = this.host;
        // Above API 29 the sound dialog opens at once. At API 29 or lower, storage permission is
        // requested first.
        if (i > 29) {
            new SoundTypeDialog(reminderDialog.getContext(), new HostClickCallback(this)).show();
        } else {
            PermissionRequestFragment.requestStoragePermissions(reminderDialog.activity, new HostClickCallback(this));
        }
    }
}
