/*
 * Opens the reminder editor popup from a swipe row. It quits if the swipe view or the current
 * activity is gone, and otherwise leaves the row's edit mode. For a reminder with a non-empty
 * title, it replaces any showing popup with a new ReminderCallback dialog built from the reminder
 * and its subtasks.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

import java.lang.ref.Reference;

public final class SwipeEditClickListener implements View.OnClickListener {

    public final FloatingBarPopup owner;

    public SwipeEditClickListener(FloatingBarPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        FloatingBarPopup owner = this.owner;
        Reference swipeViewRef = owner.swipeViewRef;
        if(swipeViewRef == null || swipeViewRef.get() == null || MainApplication.getCurrentActivity() == null)
            return;
        ((SwipeView) owner.swipeViewRef.get()).exitEditMode(false);
        Tables.T_REMINDER reminder = ((SwipeView) owner.swipeViewRef.get()).getReminder();
        if (!TextUtils.isEmpty(reminder.N_TITLE)) {
            // Only one popup is kept: a showing one is dismissed before popupHelper is replaced.
            Dialog popup = owner.popupHelper;
            if (popup != null && popup.isShowing())
                owner.popupHelper.dismiss();
            ElementArray<Tables.T_SUBTASK> list = Tables.T_SUBTASK.getSubtask(reminder.N_ID);
            ReminderCallback dialog = new ReminderCallback(MainApplication.getCurrentActivity(), list, reminder);
            owner.popupHelper = dialog;
            // The ActionTask is posted, so it runs after this click handler returns;
            // ReminderSaveListener2 then handles the popup's dismissal.
            dialog.showPopup();
            ((SwipeView) owner.swipeViewRef.get()).post(new ActionTask(this, 28));
            owner.popupHelper.setOnDismissListener(new ReminderSaveListener2(this));
        }
    }

}
