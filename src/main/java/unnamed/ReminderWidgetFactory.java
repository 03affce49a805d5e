/*
 * Supplies the rows of a home-screen list widget from reminders in the app database. onCreate
 * allocates the reminders array and fills it using the card record returned for widgetId, and
 * onDataSetChanged refills that same array, so onCreate has to run first. getViewAt builds each
 * row: the title, the note, a date and geolocation line, text colours chosen from the widget
 * background, the theme, and the today and missed state, plus fill-in click intents. Item ids are
 * plain positions and are reported as unstable.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;

public final class ReminderWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    public final int widgetId;
    /**
     * Stays null until onCreate runs; getCount and getViewAt read it without a null check.
     */
    public ElementArray reminders;

    public ReminderWidgetFactory(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public final void onCreate() {
        reminders = new ElementArray();
        Tables.T_REMINDER.getWidgetReminders(reminders, Tables.T_WIDGET_CARD.getCardWidget(widgetId));
    }

    @Override
    public final void onDataSetChanged() {
        Tables.T_REMINDER.getWidgetReminders(reminders, Tables.T_WIDGET_CARD.getCardWidget(widgetId));
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final int getCount() {
        return reminders.size();
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews("com.minedor.alarm", LayoutResources.widget_list_line);
        SdkUtils.applyTextSizes(MainApplication.getAppContext(), row);
        // A position past the end of the array gets a blank row with text sizes applied instead of
        // failing on the lookup below.
        if (position >= reminders.size()) return row;
        final Tables.T_REMINDER reminder = (Tables.T_REMINDER) reminders.get(position);
        // Set to 0 when the preference has never been stored; it is compared with the semi-white
        // colour to choose the text palette.
        final int widgetColor = MainApplication.getAppPreferences().getInt("widget_color", 0);
        final int whiteColor = MainApplication.getAppContext().getResources().getColor(ColorIds.semi_white);
        // N_TIME of 0 means no time is set, so such reminders are never missed. A reminder due an
        // hour ago and not done is missed; the same reminder marked done is not.
        boolean missed = (reminder.N_TIME < Calendar.getInstance().getTimeInMillis() && (reminder.N_TIME != 0) && !reminder.N_DONE);
        row.setTextViewText(ViewIds.upper_text, reminder.N_TITLE);
        row.setTextViewText(ViewIds.upper_text_bold, reminder.N_TITLE);
        // The plain and bold title views both hold the title, and only one of them is visible:
        // bold for missed reminders, plain otherwise.
        row.setViewVisibility(ViewIds.upper_text, missed ? View.GONE : View.VISIBLE);
        row.setViewVisibility(ViewIds.upper_text_bold, missed ? View.VISIBLE : View.GONE);
        if (Utils.isEmpty(reminder.N_NOTE)) {
            row.setViewVisibility(ViewIds.note_text, View.GONE);
        } else {
            row.setTextViewText(ViewIds.note_text, reminder.N_NOTE);
            row.setViewVisibility(ViewIds.note_text, View.VISIBLE);
            // The else belongs to the inner if. On a semi-white background the note is light in
            // the dark theme and dark otherwise; on any other background it keeps the layout
            // colour.
            if (widgetColor == whiteColor) if (MainApplication.isDarkThemeActive())
                row.setTextColor(ViewIds.note_text, 0xfff5f5f7);
            else row.setTextColor(ViewIds.note_text, 0xff1c1c1e);
        }
        if (reminder.N_IMPORTANT) row.setViewVisibility(ViewIds.important_text, View.VISIBLE);
        else row.setViewVisibility(ViewIds.important_text, View.GONE);
        // The lower line is the date, the date plus ", " and the geolocation, the geolocation
        // alone, or nothing. For example, "Mon 9:00" and "Home" give "Mon 9:00, Home".
        String time = null;
        if (reminder.N_TIME != 0) {
            time = Utils.getStringDate(reminder);
            if (reminder.N_GEOLOCATION) time = AnimationUtils2.concat(time, ", ").append(Utils.constructGeolocation(reminder)).toString();
        } else if (reminder.N_GEOLOCATION) time = Utils.constructGeolocation(reminder);
        if (TextUtils.isEmpty(time)) {
            row.setViewVisibility(ViewIds.lower_text, View.GONE);
        } else {
            // Newlines become commas so that the text fits on a single line.
            time = time.replaceAll("\n", ",");
            row.setViewVisibility(ViewIds.lower_text, View.VISIBLE);
            row.setTextViewText(ViewIds.lower_text, time);
        }
        boolean today = Utils.timeInToday(reminder.N_TIME);
        // A missed reminder is never done, so done reminders get no colour override at all and
        // keep the layout colours.
        if (!reminder.N_DONE) {
            // set default text colors for all widget styles
            row.setTextColor(ViewIds.upper_text, 0xff1c1c1e);
            row.setTextColor(ViewIds.upper_text_bold, 0xff1c1c1e);
            // semi-white widget background
            if (widgetColor == whiteColor) {
                if (MainApplication.isDarkThemeActive()) {
                    row.setTextColor(ViewIds.upper_text, 0xfff5f5f7);
                    row.setTextColor(ViewIds.upper_text_bold, 0xfff5f5f7);
                    row.setTextColor(ViewIds.lower_text, 0xff98989d);
                    if (today) row.setTextColor(ViewIds.lower_text, 0xffdbeafe);
                } else {
                    row.setTextColor(ViewIds.lower_text, 0xff475569);
                    if (today) row.setTextColor(ViewIds.lower_text, 0xff1e40af);
                }
            }
            // any other widget background
            else {
                row.setTextColor(ViewIds.lower_text, 0xff94a3b8);
                if (today) row.setTextColor(ViewIds.lower_text, 0xff2563eb);
            }
        }
        // The missed red comes last so it replaces every title and lower-line colour set above.
        if (missed) {
            row.setTextColor(ViewIds.lower_text, 0xffb91c1c);
            row.setTextColor(ViewIds.upper_text, 0xffb91c1c);
            row.setTextColor(ViewIds.upper_text_bold, 0xffb91c1c);
        }
        // Each clickable view gets an empty Intent carrying an "action" extra and the bundled
        // reminder. RemoteViews merges it into the list's template PendingIntent, so one handler
        // can tell the clicks apart by that extra.
        Intent viewIntent = new Intent();
        viewIntent.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_VIEW_REMINDER");
        viewIntent.putExtra("reminder", Utils.classToBungle(reminder));
        row.setOnClickFillInIntent(ViewIds.notification_view, viewIntent);
        Intent doneIntent = new Intent();
        doneIntent.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_DONE_REMINDER");
        doneIntent.putExtra("reminder", Utils.classToBungle(reminder));
        row.setOnClickFillInIntent(ViewIds.check_view, doneIntent);
        Intent infoIntent = new Intent();
        infoIntent.putExtra("action", "com.minedor.alarm.ACTION_WIDGET_INFO_REMINDER");
        infoIntent.putExtra("reminder", Utils.classToBungle(reminder));
        row.setOnClickFillInIntent(ViewIds.info_button, infoIntent);
        if (TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME)) {
            row.setViewVisibility(ViewIds.attachment_button, View.GONE);
        } else {
            row.setViewVisibility(ViewIds.attachment_button, View.VISIBLE);
            Intent attachmentIntent = new Intent();
            attachmentIntent.putExtra("action", "com.minedor.alarm_ACTION_OPEN_ATTACHMENT");
            attachmentIntent.putExtra("reminder", Utils.classToBungle(reminder));
            row.setOnClickFillInIntent(ViewIds.attachment_button, attachmentIntent);
        }
        // Called before O_SUBTASKS is read; the subtask button appears only when that list is
        // non-null and non-empty.
        reminder.getSubtask();
        if (reminder.O_SUBTASKS == null || reminder.O_SUBTASKS.size() == 0) {
            row.setViewVisibility(ViewIds.subtask_button, View.GONE);
        } else {
            row.setViewVisibility(ViewIds.subtask_button, View.VISIBLE);
            Intent subtaskIntent = new Intent();
            subtaskIntent.putExtra("action", "com.minedor.alarm_ACTION_OPEN_SUBTASK");
            subtaskIntent.putExtra("reminder", Utils.classToBungle(reminder));
            row.setOnClickFillInIntent(ViewIds.subtask_button, subtaskIntent);
        }
        return row;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // The placeholder uses the same layout and text sizes as a real row, but holds no text or
        // click intents.
        RemoteViews loading = new RemoteViews("com.minedor.alarm", LayoutResources.widget_list_line);
        SdkUtils.applyTextSizes(MainApplication.getAppContext(), loading);
        return loading;
    }

    @Override
    public final int getViewTypeCount() {
        // Every row, the blank and loading ones included, uses the single widget_list_line layout.
        return 1;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids move when the data changes; this is why hasStableIds
        // returns false.
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }
}
