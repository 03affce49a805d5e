/*
 * Handles a press on a confirmation dialog for one reminder in the swipe list. On the positive
 * button it shows a wait popup over the archive list and starts a background drive task for that
 * reminder's title. The task result goes to a result runnable tagged with a fresh request id.
 */
package unnamed;

import android.app.Dialog;

import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.utils.PopupWait;

public final class ArchiveClickListener implements OnButtonPressListener {
	public final Tables.T_REMINDER reminder;
	public final SwipeReminderAdapter adapterInstance;

	public ArchiveClickListener(SwipeReminderAdapter parent, Tables.T_REMINDER item) {
		reminder = item;
		adapterInstance = parent;
	}

	@Override
	public final void onPressButton(QuestionDialog dialog, int which) {
		// Only the positive button does anything; any other button value falls through and the
		// dialog press has no effect.
		switch(which){
			case Dialog.BUTTON_POSITIVE:
				// show a wait popup and start archiving the reminder in the background
				GoogleDriveArchivingActivity activity = adapterInstance.activity;
				String title = reminder.N_TITLE;
				// The token is bumped before it is read back, so each archive request gets a new
				// id that the result runnable receives.
				activity.destroyToken++;
				PopupWait wait = activity.secondaryWaitPopup;
				// Any earlier wait popup is dismissed and cleared first, so the activity holds at
				// most one secondary popup.
				if(wait != null) {
					wait.dismiss();
					activity.secondaryWaitPopup = null;
				}
				int requestId = activity.destroyToken;
				(activity.secondaryWaitPopup = new PopupWait(activity)).showFrontOf(activity.archiveList);
				new AsyncExecutor<>(new DriveTask(2, activity, title)).execute(new GoogleDriveArchivingResultRunnable(activity, requestId));
				break;
		}
	}
}
