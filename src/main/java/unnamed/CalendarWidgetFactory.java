/*
 * Supplies the rows of a calendar widget's list. onCreate and onDataSetChanged load the reminders
 * for the day stored under "calendar_widget_selected_day", falling back to the current time, and
 * append one null entry. getViewAt turns that null entry into an add-reminder row and each
 * reminder into a themed line. Each tap on a row sets a fill-in intent carrying an "action" string
 * and, for reminders, the reminder as a bundle. getCount and getViewAt read the list, so they need
 * onCreate to have run first.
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
import com.minedor.alarm.widget.calendar.CalendarWidgetService;

import java.util.AbstractCollection;
import java.util.Calendar;

public final class CalendarWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Reminders for the selected day followed by one trailing null entry; null until onCreate
     * runs.
     */
    public ElementArray reminders;
    public final CalendarWidgetService service;

    public CalendarWidgetFactory(CalendarWidgetService calendarWidgetService) {
        this.service = calendarWidgetService;
    }

    @Override
    public final int getCount() {
        // Counts the trailing null entry, so a day with 3 reminders gives 4 rows and an empty day
        // still gives 1.
        return this.reminders.size();
    }

    @Override
    public final long getItemId(int i) {
        // The position is used as the id, and hasStableIds reports false.
        return i;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Same theme-chosen layout and text sizes as the real rows, with no content filled in.
        RemoteViews remoteViews = new RemoteViews("com.minedor.alarm", MainApplication.isDarkThemeActive() ? LayoutResources.widget_black_list_line : LayoutResources.widget_white_list_line);
        SdkUtils.applyTextSizes(this.service, remoteViews);
        return remoteViews;
    }

    @Override
    public final RemoteViews getViewAt(int i) {
        // Visibility for the add row's microphone button: starts as GONE (8) and becomes VISIBLE
        // (0) only when speech is enabled.
        int i2 = 8;
        CalendarWidgetService calendarWidgetService = this.service;
        RemoteViews remoteViews = new RemoteViews("com.minedor.alarm", MainApplication.isDarkThemeActive() ? LayoutResources.widget_black_list_line : LayoutResources.widget_white_list_line);
        SdkUtils.applyTextSizes(calendarWidgetService, remoteViews);
        // A position past the end gets the empty themed line instead of an exception.
        if (i >= this.reminders.size()) {
            return remoteViews;
        }
        Tables.T_REMINDER t_reminder = (Tables.T_REMINDER) this.reminders.get(i);
        // a null entry is the trailing "add reminder" row
        if (t_reminder == null) {
            remoteViews.setTextViewText(ViewIds.upper_text, null);
            remoteViews.setTextViewText(ViewIds.upper_text_bold, null);
            remoteViews.setViewVisibility(ViewIds.upper_text, 0);
            remoteViews.setViewVisibility(ViewIds.upper_text_bold, 8);
            remoteViews.setViewVisibility(ViewIds.important_text, 8);
            remoteViews.setViewVisibility(ViewIds.note_text, 8);
            remoteViews.setTextViewText(ViewIds.lower_text, null);
            remoteViews.setImageViewResource(ViewIds.check_view, DrawableResources.button_add_blue);
            remoteViews.setViewVisibility(ViewIds.attachment_button, 8);
            remoteViews.setViewVisibility(ViewIds.info_button, 8);
            remoteViews.setViewVisibility(ViewIds.subtask_button, 8);
            // Tapping either the row body or the check icon sends the add-reminder action.
            Intent intent = new Intent();
            intent.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_ADD_REMINDER");
            remoteViews.setOnClickFillInIntent(ViewIds.notification_view, intent);
            remoteViews.setOnClickFillInIntent(ViewIds.check_view, intent);
            Intent intent2 = new Intent();
            intent2.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_SPEECH_REMINDER");
            remoteViews.setOnClickFillInIntent(ViewIds.microphone_button, intent2);
            // Microphone padding differs by branch: 4 on every side here, 6 for reminder rows.
            remoteViews.setViewPadding(ViewIds.microphone_button, 4, 4, 4, 4);
            if (Utils.isSpeechEnabled()) {
                i2 = 0;
            }
            remoteViews.setViewVisibility(ViewIds.microphone_button, i2);
            return remoteViews;
        }
        // Reminder rows show the info button, hide the microphone and show a check box where the
        // add row shows the add icon.
        remoteViews.setViewVisibility(ViewIds.info_button, 0);
        remoteViews.setViewVisibility(ViewIds.microphone_button, 8);
        remoteViews.setViewPadding(ViewIds.microphone_button, 6, 6, 6, 6);
        remoteViews.setImageViewResource(ViewIds.check_view, DrawableResources.check_box);
        // The title goes into both the regular and the bold view; the time check below decides
        // which one is visible.
        remoteViews.setTextViewText(ViewIds.upper_text, t_reminder.N_TITLE);
        remoteViews.setTextViewText(ViewIds.upper_text_bold, t_reminder.N_TITLE);
        if (Utils.isEmpty(t_reminder.N_NOTE)) {
            remoteViews.setViewVisibility(ViewIds.note_text, 8);
        } else {
            remoteViews.setTextViewText(ViewIds.note_text, t_reminder.N_NOTE);
            remoteViews.setViewVisibility(ViewIds.note_text, 0);
        }
        if (t_reminder.N_IMPORTANT) {
            remoteViews.setViewVisibility(ViewIds.important_text, 0);
        } else {
            remoteViews.setViewVisibility(ViewIds.important_text, 8);
        }
        // getSubtask is called before O_SUBTASKS is read. The subtask button is shown only when
        // that collection is non-null and non-empty.
        t_reminder.getSubtask();
        AbstractCollection subtasks = t_reminder.O_SUBTASKS;
        if (subtasks == null || subtasks.size() == 0) {
            remoteViews.setViewVisibility(ViewIds.subtask_button, 8);
        } else {
            remoteViews.setViewVisibility(ViewIds.subtask_button, 0);
            Intent intent3 = new Intent();
            intent3.putExtra("action", "com.minedor.alarm_ACTION_OPEN_SUBTASK");
            intent3.putExtra("reminder", Utils.classToBungle(t_reminder));
            remoteViews.setOnClickFillInIntent(ViewIds.subtask_button, intent3);
        }
        remoteViews.setTextViewText(ViewIds.lower_text, Utils.getStringTime(t_reminder.N_TIME));
        // overdue reminders are shown bold in the warning color
        if (t_reminder.N_TIME < Calendar.getInstance().getTimeInMillis() && t_reminder.N_TIME != 0) {
            // Reaching here needs N_TIME to be nonzero and earlier than now; a zero time always
            // takes the else branch, so it is never shown in the overdue style.
            remoteViews.setViewVisibility(ViewIds.upper_text, 8);
            remoteViews.setViewVisibility(ViewIds.upper_text_bold, 0);
            remoteViews.setTextColor(ViewIds.lower_text, MainApplication.isDarkThemeActive() ? -1604730 : -4645860);
            remoteViews.setTextColor(ViewIds.upper_text, MainApplication.isDarkThemeActive() ? -1604730 : -4645860);
            remoteViews.setTextColor(ViewIds.upper_text_bold, MainApplication.isDarkThemeActive() ? -1604730 : -4645860);
        } else {
            remoteViews.setViewVisibility(ViewIds.upper_text, 0);
            remoteViews.setViewVisibility(ViewIds.upper_text_bold, 8);
            remoteViews.setTextColor(ViewIds.lower_text, MainApplication.isDarkThemeActive() ? -6776675 : -7035976);
            remoteViews.setTextColor(ViewIds.upper_text, MainApplication.isDarkThemeActive() ? -1906448 : -14935010);
            remoteViews.setTextColor(ViewIds.upper_text_bold, MainApplication.isDarkThemeActive() ? -1906448 : -14935010);
        }
        // View, done and info taps each get their own intent with a different action string and a
        // bundle of the same reminder. Fill-in intents only take effect when merged into the click
        // template that the widget host sets on the list.
        Intent intent4 = new Intent();
        intent4.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_VIEW_REMINDER");
        intent4.putExtra("reminder", Utils.classToBungle(t_reminder));
        remoteViews.setOnClickFillInIntent(ViewIds.notification_view, intent4);
        Intent intent5 = new Intent();
        intent5.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_DONE_REMINDER");
        intent5.putExtra("reminder", Utils.classToBungle(t_reminder));
        remoteViews.setOnClickFillInIntent(ViewIds.check_view, intent5);
        Intent intent6 = new Intent();
        intent6.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_INFO_REMINDER");
        intent6.putExtra("reminder", Utils.classToBungle(t_reminder));
        remoteViews.setOnClickFillInIntent(ViewIds.info_button, intent6);
        // TextUtils.isEmpty treats null and "" alike, so both hide the attachment button.
        if (TextUtils.isEmpty(t_reminder.N_ATTACHMENT_NAME)) {
            remoteViews.setViewVisibility(ViewIds.attachment_button, 8);
        } else {
            remoteViews.setViewVisibility(ViewIds.attachment_button, 0);
            Intent intent7 = new Intent();
            intent7.putExtra("action", "com.minedor.alarm_ACTION_OPEN_ATTACHMENT");
            intent7.putExtra("reminder", Utils.classToBungle(t_reminder));
            remoteViews.setOnClickFillInIntent(ViewIds.attachment_button, intent7);
        }
        return remoteViews;
    }

    @Override
    public final int getViewTypeCount() {
        // Declares two view types, although getViewAt builds both the add row and the reminder
        // rows from the same theme-selected layout.
        return 2;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final void onCreate() {
        CalendarWidgetService calendarWidgetService = this.service;
        // When preferences are not yet available, the application is initialized from the service
        // context, since the next line reads them.
        if (MainApplication.getAppPreferences() == null) {
            MainApplication.initialize(calendarWidgetService);
        }
        // If no day has been stored, the current time is used as the day.
        ElementArray remindersAt = Tables.T_REMINDER.getRemindersAt(MainApplication.getAppPreferences().getLong("calendar_widget_selected_day", System.currentTimeMillis()));
        this.reminders = remindersAt;
        // Appends the null entry that getViewAt draws as the add row.
        remindersAt.add(null);
    }

    @Override
    public final void onDataSetChanged() {
        // Repeats onCreate's load without its preferences null check, so it relies on onCreate
        // having already initialized them.
        ElementArray remindersAt = Tables.T_REMINDER.getRemindersAt(MainApplication.getAppPreferences().getLong("calendar_widget_selected_day", System.currentTimeMillis()));
        this.reminders = remindersAt;
        remindersAt.add(null);
    }

    @Override
    public final void onDestroy() {
    }
}
