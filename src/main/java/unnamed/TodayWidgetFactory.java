/*
 * Feeds a home-screen list widget with one row per reminder returned by
 * Tables.T_REMINDER.getTodayRemindersWidgetASC. The list is fetched in onCreate and fetched again
 * in onDataSetChanged, and getCount and getViewAt both read that one field. Each row takes the
 * dark or white line layout from the current theme, fills in the title, note, time and flags, and
 * attaches fill-in intents that carry an "action" string and the reminder as a bundle. Overdue
 * reminders switch to the bold title and their own colour set.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;

/**
 * Supplies rows for the black "today" widget (BlackWidgetService): the reminders due today. Data
 * is reloaded from the database on create and on every data-set change. Moved here from
 * ReminderWidgetFactory.2.java, which declared the same class name as ReminderWidgetFactory.
 */
public final class TodayWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

	/**
	 * Replaced as a whole on each reload and null until onCreate runs.
	 */
	public ElementArray reminders;

	@Override
	public final int getCount() {
		return reminders.size();
	}

	@Override
	public final long getItemId(final int position) {
		// The position serves as the id; hasStableIds is false, so ids need not match across
		// reloads.
		return position;
	}

	@Override
	public final RemoteViews getLoadingView() {
		// Picks the layout the same way getViewAt does, so the placeholder matches the theme.
		RemoteViews views = new RemoteViews("com.minedor.alarm",
				MainApplication.isDarkThemeActive() ?
						LayoutResources.widget_black_list_line :
						LayoutResources.widget_white_list_line);
		SdkUtils.applyTextSizes(MainApplication.getAppContext(), views);
		return views;
	}

	@Override
	public final RemoteViews getViewAt(final int index) {
		RemoteViews views = new RemoteViews("com.minedor.alarm",
				MainApplication.isDarkThemeActive() ? LayoutResources.widget_black_list_line : LayoutResources.widget_white_list_line);
		SdkUtils.applyTextSizes(MainApplication.getAppContext(), views);
		// A position past the end of the current list gets a blank themed row instead of an
		// out-of-range read.
		if (index >= this.reminders.size()) {
			return views;
		}
		Tables.T_REMINDER reminder = (Tables.T_REMINDER) this.reminders.get(index);
		// Called before O_SUBTASKS is read below; its return value is not used.
		reminder.getSubtask();
		views.setTextViewText(ViewIds.upper_text, reminder.N_TITLE);
		// Both title views get the text; the overdue check below decides which one is visible.
		views.setTextViewText(ViewIds.upper_text_bold, reminder.N_TITLE);

		if (Utils.isEmpty(reminder.N_NOTE)) {
			// Here and below, 8 is View.GONE and 0 is View.VISIBLE.
			views.setViewVisibility(ViewIds.note_text, 8);
		} else {
			views.setTextViewText(ViewIds.note_text, reminder.N_NOTE);
			views.setViewVisibility(ViewIds.note_text, 0);
		}

		if (reminder.N_IMPORTANT) {
			views.setViewVisibility(ViewIds.important_text, 0);
		} else {
			views.setViewVisibility(ViewIds.important_text, 8);
		}

		// A null subtask list counts as empty and hides the button.
		if (reminder.O_SUBTASKS == null || reminder.O_SUBTASKS.size() == 0) {
			views.setViewVisibility(ViewIds.subtask_button, 8);
		} else {
			views.setViewVisibility(ViewIds.subtask_button, 0);

			Intent openIntent = new Intent();
			openIntent.putExtra("action", "com.minedor.alarm_ACTION_OPEN_SUBTASK");
			openIntent.putExtra("reminder", Utils.classToBungle(reminder));
			views.setOnClickFillInIntent(ViewIds.subtask_button, openIntent);
		}

		// A time within today shows as a clock time, any other time as a date.
		if (Utils.timeInToday(reminder.N_TIME)) {
			views.setTextViewText(ViewIds.lower_text, Utils.getStringTime(reminder.N_TIME));
		} else {
			views.setTextViewText(ViewIds.lower_text, Utils.getStringDate(reminder.N_TIME));
		}

		// A time of 0 never counts as overdue; a reminder set an hour ago is overdue and gets the
		// bold title.
		boolean overdue = reminder.N_TIME < Calendar.getInstance().getTimeInMillis() && reminder.N_TIME != 0L;
		views.setViewVisibility(ViewIds.upper_text, overdue ? 8 : 0);
		views.setViewVisibility(ViewIds.upper_text_bold, overdue ? 0 : 8);
		if (overdue) {
			// Overdue rows use one colour for the time line and both title views, picked by theme.
			views.setTextColor(ViewIds.lower_text, MainApplication.isDarkThemeActive() ? -1604730 : -4645860);
			views.setTextColor(ViewIds.upper_text, MainApplication.isDarkThemeActive() ? -1604730 : -4645860);
			views.setTextColor(ViewIds.upper_text_bold, MainApplication.isDarkThemeActive() ? -1604730 : -4645860);
		} else {
			views.setTextColor(ViewIds.lower_text, MainApplication.isDarkThemeActive() ? -6776675 : -7035976);
			views.setTextColor(ViewIds.upper_text, MainApplication.isDarkThemeActive() ? -657929 : -14935010);
			views.setTextColor(ViewIds.upper_text_bold, MainApplication.isDarkThemeActive() ? -657929 : -14935010);
		}

		// Every click intent carries the same reminder bundle, so taps on different buttons are
		// told apart only by the "action" extra.
		Intent viewReminderIntent = new Intent();
		viewReminderIntent.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_VIEW_REMINDER");
		viewReminderIntent.putExtra("reminder", Utils.classToBungle(reminder));
		views.setOnClickFillInIntent(ViewIds.notification_view, viewReminderIntent);

		Intent doneReminderIntent = new Intent();
		doneReminderIntent.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_DONE_REMINDER");
		doneReminderIntent.putExtra("reminder", Utils.classToBungle(reminder));
		views.setOnClickFillInIntent(ViewIds.check_view, doneReminderIntent);

		Intent infoReminderIntent = new Intent();
		infoReminderIntent.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_INFO_REMINDER");
		infoReminderIntent.putExtra("reminder", Utils.classToBungle(reminder));
		views.setOnClickFillInIntent(ViewIds.info_button, infoReminderIntent);

		// The attachment button appears only when an attachment name is set; the early return
		// skips its intent.
		if (TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME)) {
			views.setViewVisibility(ViewIds.attachment_button, 8);
			return views;
		} else {
			views.setViewVisibility(ViewIds.attachment_button, 0);
			Intent openAttachmentIntent = new Intent();
			openAttachmentIntent.putExtra("action", "com.minedor.alarm_ACTION_OPEN_ATTACHMENT");
			openAttachmentIntent.putExtra("reminder", Utils.classToBungle(reminder));
			views.setOnClickFillInIntent(ViewIds.attachment_button, openAttachmentIntent);
		}
		return views;
	}

	@Override
	public final int getViewTypeCount() {
		// The two view types are the dark and the white line layouts.
		return 2;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final void onCreate() {
		// onCreate and onDataSetChanged load the list the same way.
		this.reminders = Tables.T_REMINDER.getTodayRemindersWidgetASC();
	}

	@Override
	public final void onDataSetChanged() {
		this.reminders = Tables.T_REMINDER.getTodayRemindersWidgetASC();
	}

	@Override
	public final void onDestroy() {
	}
}
