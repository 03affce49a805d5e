/*
 * Toggles the important flag of the reminder shown in the popup's swipe view. It also clears its
 * shown and done flags, refreshes its subtasks and colours, and slides the popup out. When the
 * reminder becomes important, full-screen intent permission is requested.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

public final class ReminderClickListener3 implements View.OnClickListener {
    public final FloatingBarPopup holder;

    public ReminderClickListener3(FloatingBarPopup floatingBarPopup) {
        this.holder = floatingBarPopup;
    }

    @Override
    public final void onClick(View view) {
        FloatingBarPopup floatingBarPopup = holder;
        // The click is ignored when there is no reference or the referenced view is gone.
        if (floatingBarPopup.swipeViewRef == null || floatingBarPopup.swipeViewRef.get() == null) {
            return;
        }
        Tables.T_REMINDER reminder = ((SwipeView) floatingBarPopup.swipeViewRef.get()).getReminder();
        // XOR with true flips the flag, e.g. false becomes true, which then triggers the
        // permission request below.
        reminder.N_IMPORTANT ^= true;
        reminder.N_SHOWED = false;
        reminder.N_DONE = false;
        reminder.updateSubtaskDone();
        ((SwipeView) floatingBarPopup.swipeViewRef.get()).setViewAndColor(false);
        floatingBarPopup.slideOut();
        if (reminder.N_IMPORTANT) {
            PermissionRequestFragment.requestFullScreenIntentPermission();
        }
    }
}
