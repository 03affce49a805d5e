/*
 * Copies the switch state to the reminder's N_IMPORTANT flag, marks the owning dialog changed and
 * flushes its pending update. Turning it on also requests full-screen intent permission.
 */
package unnamed;

import android.widget.CompoundButton;

public final class ImportantCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DelayedAction2 owner;

    public ImportantCheckListener(DelayedAction2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            PermissionRequestFragment.requestFullScreenIntentPermission();
        }
        owner.dialog.reminder.N_IMPORTANT = isChecked;
        owner.dialog.changed = true;
        owner.dialog.flushPendingUpdate();
    }
}
