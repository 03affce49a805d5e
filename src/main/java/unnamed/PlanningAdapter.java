/*
 * Supplies an expandable list with one group per hour of a day, each holding the reminders that
 * fall in that hour. Groups are keyed by start time in a TreeMap, so group positions follow time
 * order. Each hour list carries one null placeholder, first or last depending on the top-new-item
 * setting, and the child view renders it as an entry row. Swipe-view callbacks save, move, remove
 * or place reminders. They keep the hour lists, the full reminder list and the dialog's counts in
 * step, broadcast card updates, refresh widgets and post a delayed ReminderRefreshTask2. The
 * dialog tracks which swipe view is being edited through setActiveSwipeView.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public final class PlanningAdapter extends BaseExpandableListAdapter
        implements ReminderListener2, SwipeViewListener
{
    /**
     * Every reminder the dialog shows. It is updated together with the hour lists: onItemDelete
     * appends and onItemLongClick removes.
     */
    public final List<T_REMINDER> reminders;
    /**
     * Maps an hour's start in ms to that hour's reminders plus the null placeholder.
     */
    public final TreeMap<Long, List<T_REMINDER>> groupsByHour;
    public final PlanningDialog planningView;
    public final Activity activity;
    /**
     * Chosen once from the 24-hour setting and used for the group titles.
     */
    public final SimpleDateFormat timeFormat;
    /**
     * Read once in the constructor, so a later change only applies to a new adapter.
     */
    public final boolean showCompleted;

    public PlanningAdapter(PlanningDialog planningView, long date, List<T_REMINDER> reminders)
    {
        this.planningView = planningView;
        this.reminders = reminders;
        this.activity = MainApplication.getCurrentActivity();
        groupsByHour = new TreeMap<>();

        // Get the end of the day
        long endOfDay = Utils.getEndOfDay(date);

        // The groups start at date itself and step by one hour until the end of the day from
        // Utils.getEndOfDay.
        Calendar currentHour = Calendar.getInstance();
        currentHour.setTimeInMillis(date);

        if (MainApplication.is24HourFormat()) {
            timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        }

        // Continue adding hourly groups until we reach the end of the day
        while (currentHour.getTimeInMillis() < endOfDay) {
            // A reminder joins this hour when time <= N_TIME < time + one hour, so 14:37 goes to
            // the 14:00 group. Reminders outside the day get no group.
            long time = currentHour.getTimeInMillis();
            List<T_REMINDER> reminderList = new ArrayList<>();
            if (reminders != null && reminders.size() > 0) {
                for (T_REMINDER r : reminders) {
                    if ((r.N_TIME >= time) && (r.N_TIME < time+Utils.MS_IN_HOUR)) {
                        reminderList.add(r);
                    }
                }
            }

            // add new record
            if (MainApplication.isTopNewItemEnabled()) {
                reminderList.add(0, null); // add dummy item
            } else {
                reminderList.add(null); // add dummy item
            }
            groupsByHour.put(time, reminderList);

            // Move to the next hour
            currentHour.add(Calendar.HOUR, 1);
        }

        SharedPreferences prefs = MainApplication.getAppPreferences();
        // The key is read as spelled here and defaults to true.
        showCompleted = prefs.getBoolean("planning_show_complected", true);
    }

    @Override
    public final void onItemClick(T_REMINDER reminder)
    {
        // A click only saves the reminder.
        reminder.save();
    }

    @Override
    public final void onItemLongClick(T_REMINDER reminder)
    {
        // Refreshes the reminder's own card, plus card "5" when the trash card is on. Calendar
        // cards also request calendar read and write permission, with a ReminderConfirmListener
        // for this reminder.
        sendCardsUpdate(reminder.N_CARD_ID);

        if (MainApplication.isTrashCardEnabled()) {
            sendCardsUpdate("5");
        }

        if (MainApplication.isCalendarId(reminder.N_CARD_ID)) {
            if (!MainApplication.isCurrentActivityUnavailable()) {
                String[] permissions = new String[] {
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR };
                PermissionRequestFragment.requestArray(MainApplication.getCurrentActivity(), permissions, new ReminderConfirmListener(reminder));
            }
        }

        MainApplication.updateAllWidgets();

        // The reminder is dropped from the hour list and the full list only when its stored group
        // exists. Otherwise the counts are not refreshed.
        Long group = reminder.O_EXPANDED_GROUP;
        List<T_REMINDER> list = groupsByHour.get(group);
        if (list != null) {
            list.remove(reminder);
            reminders.remove(reminder);
            planningView.refreshCounts();
        }
    }

    @Override
    public final void onEditModeFinished()
    {
        refreshAll();
    }

    public final void refreshAll()
    {
        planningView.setActiveSwipeView(null);
    }

    @Override
    public final void onEditModeStarted(SwipeView swipeView)
    {
        onSwipeViewChanged(swipeView);
    }

    public final void onSwipeViewChanged(SwipeView swipeView)
    {
        planningView.setActiveSwipeView(swipeView);
    }

    @Override
    public final void onItemSwitched(T_REMINDER reminder, boolean isChecked)
    {
        // Only modified reminders are processed. Calendar reminders that have a time are synced
        // first.
        if (reminder.isModify()) {
            if (MainApplication.isCalendarId(reminder.N_CARD_ID)) {
                if (reminder.N_TIME != 0) {
                    CalendarHelper.syncReminderToCalendar(reminder);
                }
            }
            Utils.onChangeReminder(reminder);

            sendCardsUpdate(reminder.N_CARD_ID);
            MainApplication.cancelReminderNotifications(reminder);

            MainApplication.updateAllWidgets();

            Long group = reminder.O_EXPANDED_GROUP;
            List<T_REMINDER> list = groupsByHour.get(group);
            if (list != null && list.contains(reminder)) {
                // A reminder with a time moves to the group that starts at its hour, placed after
                // the last real entry. A time of 0 removes it from its hour list.
                if (reminder.N_TIME != 0) {
                    long beginTime = Utils.beginOfHour(reminder.N_TIME);
                    if (reminder.O_EXPANDED_GROUP != beginTime) {
                        list.remove(reminder);
                        for (long time : groupsByHour.keySet()) {
                            if (time == beginTime) {
                                list = groupsByHour.get(time);
                                if (list != null) {
                                    if (MainApplication.isTopNewItemEnabled()) {
                                        list.add(reminder); // dummy item is first, append at the end
                                    } else {
                                        list.add(list.size()-1, reminder); // add last
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else {
                    list.remove(reminder);
                }
            }

            planningView.refreshCounts();

            // The row refresh runs 200 ms later, after the counts are updated.
            planningView.listView.postDelayed(new ReminderRefreshTask2(this, reminder), 200);
        }
    }

    @Override
    public final void onItemToggled(T_REMINDER reminder, boolean isChecked) {
        // Not handled
    }

    @Override
    public final void onItemDelete(T_REMINDER reminder)
    {
        // Saves and places a reminder entered in an hour row, assigning it to the card from
        // "planning_default_card" (default "1").
        reminder.N_CARD_ID = MainApplication.getAppPreferences().getString("planning_default_card", "1");

        Long group = reminder.O_EXPANDED_GROUP;

        List<T_REMINDER> list = groupsByHour.get(group);
        if (reminder.N_TIME == 0) { // set tiime for reminder
            // set time only once
            reminder.N_TIME = reminder.O_EXPANDED_GROUP;
            // In the current hour, whose start has passed, the time becomes now plus 5 minutes
            // with seconds reset: 14:22:40 in group 14:00 gives about 14:27. In other hours that
            // hold a real reminder, it takes that first entry's time plus 5 minutes, so 15:10
            // gives 15:15. Otherwise it stays at the group start.
            if ((reminder.N_TIME < System.currentTimeMillis())
                    && (reminder.N_TIME == Utils.beginOfHour(System.currentTimeMillis()))) {
                reminder.N_TIME = System.currentTimeMillis() + (5 * Utils.MS_IN_MINUTE); // 5 minutes later
                reminder.N_TIME = Utils.resetSecond(reminder.N_TIME);
            } else if (list != null && list.size() > 1) {
                T_REMINDER r = null;
                if (MainApplication.isTopNewItemEnabled()) {
                    // Index 1 skips the leading placeholder. When the placeholder is last, index 0
                    // is already the first real entry.
                    r = (T_REMINDER) AnimationUtils2.getOrNull(1, list);
                } else {
                    r = (T_REMINDER) AnimationUtils2.getOrNull(0, list);
                }

                if (r != null) {
                    reminder.N_TIME = r.N_TIME + (5 * Utils.MS_IN_MINUTE); // 5 minutes later
                }
            }

            reminder.N_ORDER = T_REMINDER.getNextOrder();

            // A failed calendar sync removes the reminder and returns before any list, count or
            // broadcast update.
            if (MainApplication.isCalendarId(reminder.N_CARD_ID)) {
                boolean success = CalendarHelper.syncReminderToCalendar(reminder);
                if (!success) { // if transfer failed
                    reminder.remove(); // cancel add reminder
                    return;
                }
            }
            reminder.save();
        } else { // add reminder for already presented time
            if (MainApplication.isCalendarId(reminder.N_CARD_ID)) {
                boolean success = CalendarHelper.syncReminderToCalendar(reminder);
                if (!success) { // if transfer failed
                    reminder.remove(); // cancel add reminder
                    return;
                }
            }
            reminder.save();
        }

        // Insertion keeps the placeholder at its end of the list: appended after it when it is
        // first, placed just before it when it is last.
        if (list != null && !list.contains(reminder)) {
            // add in appropriate place
            if (MainApplication.isTopNewItemEnabled()) {
                list.add(reminder); // dummy item is first, append at the end
            } else {
                list.add(list.size()-1, reminder); // add last
            }
        }

        // move reminder to the group of its hour
        long beginTime = Utils.beginOfHour(reminder.N_TIME);
        // If the time falls in another hour, the reminder moves to that hour's list. list then
        // points at the destination, so the sort below applies there.
        if (list != null && reminder.O_EXPANDED_GROUP != beginTime) {
            list.remove(reminder);
            for (long time : groupsByHour.keySet()) {
                if (time == beginTime) {
                    list = groupsByHour.get(time);
                    if (list != null) {
                        if (MainApplication.isTopNewItemEnabled()) {
                            list.add(reminder); // dummy item is first, append at the end
                        } else {
                            list.add(list.size()-1, reminder); // add last
                        }
                    }
                    break;
                }
            }
        }

        sendCardsUpdate(reminder.N_CARD_ID);

        MainApplication.updateAllWidgets();

        // The placeholder is taken out so the comparator never sees null, then put back at its
        // configured end.
        if (list != null) {
            // remove dummy item
            list.remove(null);
            // Sort the list using the comparator
            Collections.sort(list, new ReminderTimeComparator());
            if (MainApplication.isTopNewItemEnabled()) {
                list.add(0, null); // add dummy item
            } else {
                list.add(null); // add dummy item
            }
        }

        planningView.refreshCounts();
        reminders.add(reminder); // add to list of all reminders
        planningView.listView.postDelayed(new ReminderRefreshTask2(this, reminder), 200);
    }

    /**
     * Broadcasts a card update carrying a new reminder with only cardId set, bundled by
     * Utils.classToBungle. It is sent through the activity captured at construction.
     */
    public final void sendCardsUpdate(String cardId) {
        T_REMINDER reminder = new T_REMINDER();
        reminder.N_CARD_ID = cardId;
        Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        intent.putExtra("reminder", Utils.classToBungle(reminder));
        activity.sendBroadcast(intent);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long) groupPosition * childPosition;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Group positions index the TreeMap keys in ascending time. Each call copies the key set,
        // so a lookup costs time proportional to the number of groups.
        Long time = new ArrayList<>(groupsByHour.keySet()).get(groupPosition);
        List <T_REMINDER> list = groupsByHour.get(time);

        return list.size();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        Long time = new ArrayList<>(groupsByHour.keySet()).get(groupPosition);
        List <T_REMINDER> list = groupsByHour.get(time);

        return list.get(childPosition);
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return new ArrayList<>(groupsByHour.keySet()).get(groupPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final int getGroupCount() {
        return groupsByHour.keySet().size();
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        T_REMINDER reminder = (T_REMINDER) getChild(groupPosition, childPosition);
        long timeSlot = (Long) getGroup(groupPosition);

        boolean itemCreated = false;
        // A view is reused only when it has layout params with a negative height (match or wrap).
        // A null view, or one with a fixed height, is replaced by a new SwipeView.
        if ((convertView == null) || (convertView != null && convertView.getLayoutParams() != null && convertView.getLayoutParams().height >= 0)) {
            convertView = new SwipeView(activity, this);
            SwipeView swipeView = (SwipeView) convertView;
            swipeView.setNeedRemoveAnimation(true);
            swipeView.setHideComplectedSubtask(!showCompleted);
            itemCreated = true;
        }

        T_CARD card;
        // Placeholder rows get an empty card. A reminder whose card no longer exists gets a card
        // built from its card id and titled "Deleted".
        if (reminder != null) {
            card = reminder.getCard();
            if (card == null) { // support of deleted cards
                card = new T_CARD();
                card.N_ID = reminder.N_CARD_ID;
                card.N_TITLE = "Deleted";
            }
        } else {
            card = new T_CARD(); // support of empty reminders
        }
        // Every row is then shown under the fixed planning card id, color and palette, whatever
        // card it came from.
        card.N_ID = "planning";
        card.N_COLOR = -2349530;
        card.N_PALETTE = 17;

        SwipeView swipeView = (SwipeView) convertView;
        swipeView.setReminderFiltered(reminder, card, null, itemCreated);
        swipeView.setReminderGroup((Long) getGroup(groupPosition));

        // set 15 min time slots:
        final int SLOTS = 4;
        final long SLOT_TIME = 15 * Utils.MS_IN_MINUTE;

        // The reminder is read back from the swipe view, so the time list is set on the object the
        // view holds.
        reminder = swipeView.getReminder();
        reminder.O_TIME_LIST = new ArrayList<>();

        // Four quarter-hour choices from the group start: group 14:00 gives 14:00, 14:15, 14:30
        // and 14:45.
        for (int i = 0; i < SLOTS; i++) {
            reminder.O_TIME_LIST.add(timeSlot + (i * SLOT_TIME));
        }
        swipeView.setDisableNewItem(true);
        swipeView.setOnEditModeListener(this);

        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        List<T_REMINDER> list =  groupsByHour.get(getGroup(groupPosition));
        // One entry is always the placeholder, so a size above one means the hour has real
        // reminders and its title is bold.
        boolean isHaveTasks = list.size() > 1;

        GroupViewHolder holder;
        // The same reuse rule as child views. A reused view keeps its holder in the tag.
        if ((convertView == null) || (convertView != null && convertView.getLayoutParams() != null && convertView.getLayoutParams().height >= 0)) {
            holder = new GroupViewHolder();
            convertView = View.inflate(activity, LayoutResources.planning_group_layout, null);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.title_view);
            holder.titleView.setTextSize(Utils.getGlobalGroupFontSize(null));
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        String groupTitle = timeFormat.format((Long) getGroup(groupPosition));
        holder.titleView.setText(groupTitle);

        Typeface typeface;
        if (isHaveTasks) {
            typeface = MainApplication.getFontBold();
        } else {
            typeface = MainApplication.getFontRegular();
        }

        holder.titleView.setTypeface(typeface);

        // The dark theme sets a fixed light title color. Otherwise the text color is left
        // unchanged.
        if (MainApplication.isDarkThemeActive()) {
            holder.titleView.setTextColor(-657929);
        }
        return convertView;
    }
}
