/*
 * Backs an expandable list of reminders grouped by day. reloadData queries reminders for the
 * activity's filterType and filter text and files them under the start-of-day timestamp of their
 * time, or 0 for untimed ones; the getGroup and getChild methods then read those buckets back by
 * position. Swipe-row callbacks save or change a reminder, broadcast a card update, refresh
 * widgets and ask the activity to recount. The needsReload flag gates reloadData, and todayStart
 * and tomorrowStart, set there, are read later by onItemDelete, so reloadData must run before rows
 * are shown or edited.
 */
package unnamed;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public final class ReminderListAdapter2 extends BaseExpandableListAdapter implements ReminderListener2, SwipeViewListener {
    /**
     * Start of tomorrow as of the last reload; onItemDelete compares a reminder's group with it.
     */
    public long tomorrowStart;
    /**
     * When false, reloadData returns at once and keeps the current groups. onItemLongClick sets it
     * true and clears it only while a group header collapses.
     */
    public boolean needsReload = true;
    /**
     * Day keys in display order after sorting; each key has a list in remindersByGroup, and 0L
     * holds reminders without a time.
     */
    public final ArrayList<Long> groups = new ArrayList<>();
    /**
     * Child lists per day key; a list may end with a null entry that reloadData adds as an extra
     * row with no reminder.
     */
    public final HashMap<Long, ArrayList<T_REMINDER>> remindersByGroup = new HashMap<>();
    public final ToolbarCategoryActivity activity;
    /**
     * Search text passed both to the reminder queries and to each row when it is bound.
     */
    public String filter;
    /**
     * Start of the current day at the last reload, used as the key of the today group.
     */
    public long todayStart;

    public ReminderListAdapter2(final ToolbarCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final T_REMINDER item) {
        item.save();
    }

    @Override
    public final void onItemLongClick(final T_REMINDER item) {
        // Broadcasts an update for the item's own card, and also for card "5" when the trash card
        // is enabled.
        sendCardsUpdateBroadcast(item.N_CARD_ID);
        if (MainApplication.isTrashCardEnabled()) sendCardsUpdateBroadcast("5");
        // Calendar-backed reminders go through a request for read and write calendar permissions,
        // with a ReminderDeleteListener for the item as the callback; this is skipped when no
        // activity is available.
        if (MainApplication.isCalendarId(item.N_CARD_ID) && !MainApplication.isCurrentActivityUnavailable()) {
            PermissionRequestFragment.requestArray(MainApplication.getCurrentActivity(), new String[]{
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            }, new ReminderDeleteListener(item));
        }
        MainApplication.updateAllWidgets();

        final Long type = item.O_EXPANDED_GROUP;
        final ArrayList<T_REMINDER> reminderArrayList = this.remindersByGroup.get(type);
        this.needsReload = true;
        LinearLayout groupLayout = null;
        // The group's only real reminder is going away, so its header gets collapsed
        if (reminderArrayList != null && reminderArrayList.size() == 1 && reminderArrayList.get(0) != null) {
            // The header is looked up before the item leaves the list. Only headers currently on
            // screen can be found, so an off-screen group yields null and falls through to
            // updateCounts.
            groupLayout = findGroupLayout(item.O_EXPANDED_GROUP);
            reminderArrayList.remove(item);
            this.notifyDataSetChanged();
        }
        if (groupLayout != null) {
            // Reloads are held off while the header collapses over 180 ms, with an
            // ExpandedGroupRemover for the item passed as the collapse callback.
            needsReload = false;
            Utils.collapseNew(groupLayout, 180, new ExpandedGroupRemover(this, item));
        } else {
            activity.updateCounts();
        }
    }

    @Override
    public final void onEditModeStarted(final SwipeView swipeView) {
        onSwipeView(swipeView);
    }

    public final void onSwipeView(final SwipeView swipeView) {
        activity.setSwipeView(swipeView);
    }

    @Override
    public final void onItemDelete(final T_REMINDER item) {
        // An untimed reminder gets a time chosen by its group. In the today group it becomes now
        // plus one hour, so 10:15 gives 11:15. In the tomorrow group it becomes tomorrow at the
        // hour and minute from getBirthdayHourMinute with seconds zeroed, so {9, 30} gives
        // 09:30:00.000. In any other group the time stays 0, and either way the reminder moves to
        // card "1" and is saved.
        if (item.N_TIME == 0) {
            if (this.todayStart == item.O_EXPANDED_GROUP) {
                item.N_TIME = System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR;
            } else if (this.tomorrowStart == item.O_EXPANDED_GROUP) {
                final Calendar calendar = Calendar.getInstance();
                int[] defaultTime = MainApplication.getBirthdayHourMinute();
                calendar.set(Calendar.HOUR_OF_DAY, defaultTime[0]);
                calendar.set(Calendar.MINUTE, defaultTime[1]);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The time is first set on today's date and then moved one day ahead, so the
                // result always falls on tomorrow.
                calendar.add(Calendar.DATE, 1);
                item.N_TIME = calendar.getTimeInMillis();
            }
            item.N_CARD_ID = "1";
            item.save();
        } else if (TextUtils.equals(item.N_CARD_ID, "sheduled")) {
            item.N_CARD_ID = "1";
            item.save();
        }
        // Uses the card id after any change above, so moved reminders notify card "1".
        sendCardsUpdateBroadcast(item.N_CARD_ID);
        MainApplication.updateAllWidgets();
        activity.updateCounts();
        activity.listView.postDelayed(new ReminderSwipeTask(this, item), 200L);
    }

    @Override
    public final void onItemToggled(final T_REMINDER item, final boolean checked) {
    }

    @Override
    public final void onEditModeFinished() {
        onSwipeViewCleared();
    }

    public final void onSwipeViewCleared() {
        activity.setSwipeView(null);
    }

    @Override
    public final void onItemSwitched(final T_REMINDER item, final boolean changeToPermanent) {
        // Calendar cards are synced only when the reminder has a time.
        if (MainApplication.isCalendarId(item.N_CARD_ID) && item.N_TIME != 0) {
            CalendarHelper2.syncReminderToCalendar(item);
        }
        if (item.isModify()) {
            // The row is collapsed before updating only when switching to permanent under a filter
            // other than 0, and under filter 2 only for reminders without a time. Otherwise the
            // update happens now and ReminderSwipeTask runs 200 ms later.
            if (changeToPermanent && activity.filterType != 0 && (activity.filterType != 2 || item.N_TIME <= 0)) {
                SwipeView swipeView = null;
                // Scans the visible rows for the SwipeView showing a reminder with the same N_ID.
                // swipeView is reset after each non-match, so it is non-null after the loop only
                // on a match.
                for (int i = 0; i < activity.listView.getChildCount(); i++) {
                    final View view = activity.listView.getChildAt(i);
                    if (view instanceof SwipeView) {
                        swipeView = (SwipeView) view;
                        final Tables.A_OBJECT reminder = swipeView.getReminder();
                        if (reminder != null && TextUtils.equals(reminder.N_ID, item.N_ID)) {
                            break;
                        }
                        swipeView = null;
                    }
                }
                if (swipeView != null) {
                    // A found row gets CollapseRunnable2 after 100 ms; a row not on screen falls
                    // back to updating the reminder directly.
                    swipeView.postDelayed(new CollapseRunnable2(this, swipeView, item), 100);
                } else {
                    updateReminder(item);
                }
            } else {
                activity.listView.postDelayed(new ReminderSwipeTask(this, item), 200L);
                updateReminder(item);
            }
        }
    }

    @Override
    public final Object getChild(final int groupPosition, final int childPosition) {
        // Returns null for the extra row that reloadData appends; a group position past the groups
        // list throws IndexOutOfBoundsException.
        return this.remindersByGroup.get(this.groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public final long getChildId(final int groupPosition, final int childPosition) {
        // The id is the product of both positions, so group 2 child 3 gives 6.
        return (long) groupPosition * childPosition;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, final boolean b, View convertView, final ViewGroup viewGroup) {
        final T_REMINDER reminder = (T_REMINDER) this.getChild(groupPosition, childPosition);
        boolean updated = false;
        // A recycled view is reused only when its layout height is MATCH_PARENT or WRAP_CONTENT,
        // both of which are negative. A view with a fixed height of 0 or more is replaced with a
        // new SwipeView.
        final boolean reinflate = convertView != null && convertView.getLayoutParams() != null && convertView.getLayoutParams().height >= 0;
        if (convertView == null || reinflate) {
            convertView = new SwipeView(this.activity, this);
            ((SwipeView) convertView).setOnEditModeListener(this);
            ((SwipeView) convertView).setRemaining(true);
            // Tells setReminderFiltered that the row was just built.
            updated = true;
        }
        T_CARD card;
        // A reminder whose card no longer exists gets a substitute card titled "Deleted" carrying
        // the reminder's card id, and a null extra row gets an empty card.
        if (reminder != null) {
            card = reminder.getCard();
            if (card == null) {
                card = new T_CARD();
                card.N_ID = reminder.N_CARD_ID;
                card.N_TITLE = "Deleted";
            }
        } else {
            card = new T_CARD();
        }
        // Whatever card was chosen, its id, color and palette are overwritten with fixed values
        // before the row is bound.
        card.N_ID = "sheduled";
        card.N_COLOR = -2349530;
        card.N_PALETTE = 12;
        final SwipeView swipeView = (SwipeView) convertView;
        swipeView.setReminderFiltered(reminder, card, this.filter, updated);
        swipeView.setReminderGroup(this.groups.get(groupPosition));
        swipeView.setDisableNewItem(true);
        return convertView;
    }

    @Override
    public final int getChildrenCount(final int groupPosition) {
        final Long type = this.groups.get(groupPosition);
        // The count includes any null extra row added by reloadData.
        return this.remindersByGroup.get(type).size();
    }

    @Override
    public final Object getGroup(final int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(final int groupPosition, final boolean b, View convertView, final ViewGroup viewGroup) {
        ViewHolder3 viewHolder;
        // Uses the same reuse rule as getChildView: only views with a negative layout height are
        // recycled.
        final boolean reinflate = convertView != null && convertView.getLayoutParams() != null && convertView.getLayoutParams().height >= 0;
        if (convertView == null || reinflate) {
            viewHolder = new ViewHolder3();
            convertView = View.inflate(activity, LayoutResources.search_group_layout, null);
            viewHolder.textView = (TextView) convertView.findViewById(ViewIds.title_view);
            viewHolder.textView.setTextSize(Utils.getGlobalGroupFontSize(null));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder3) convertView.getTag();
        }
        // The holder keeps the day key so findGroupLayout can match this header to its group.
        viewHolder.timestamp = this.groups.get(groupPosition);
        final String formatTime = Utils.formatTime(viewHolder.timestamp);
        // Headers whose formatted text contains the localized today string are bold, and all
        // others use the regular font.
        if (formatTime.contains(activity.getString(StringIds.today))) {
            viewHolder.textView.setTypeface(MainApplication.getFontBold());
        } else {
            viewHolder.textView.setTypeface(MainApplication.getFontRegular());
        }
        viewHolder.textView.setText(formatTime);
        if (MainApplication.isDarkThemeActive()) {
            viewHolder.textView.setTextColor(-1);
        }
        return convertView;
    }

    public final void reloadData() {
        // Skipped while a group header is collapsing, so the current lists stay as they are.
        if (!needsReload) return;
        todayStart = Utils.getBeginOfDay(System.currentTimeMillis());
        // Tomorrow is found by adding one day to now before rounding down to the start of that
        // day.
        tomorrowStart = Utils.getBeginOfDay(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        this.groups.clear();
        this.remindersByGroup.clear();
        final ElementArray<T_REMINDER> reminders = new ElementArray<>();
        // filterType picks one of five queries. Any other value leaves the list empty, though the
        // today and tomorrow rows below are still added when no filter is set.
        switch (activity.filterType) {
            case 0:
                T_REMINDER.getTodayRemindersBar(reminders, filter);
                break;
            case 1:
                T_REMINDER.getSchedulledRemindersBar(reminders, filter);
                break;
            case 2:
                T_REMINDER.getAllRemindersBar(reminders, filter);
                break;
            case 3:
                T_REMINDER.getOverdueRemindersBar(reminders, filter);
                break;
            case 4:
                T_REMINDER.getTodayRemindersBarWithExpired(reminders, filter);
                break;
        }
        for (final T_REMINDER r : reminders) {
            // Reminders with a positive time are keyed by the start of their day, and all others
            // by 0L. Two reminders at 08:00 and 21:00 on the same day share one group, while an
            // untimed one goes to group 0.
            Long timestamp = 0L;
            if (r.N_TIME > 0) {
                timestamp = Utils.getBeginOfDay(r.N_TIME);
            }
            // An existing key reuses its list, while a new key gets a new list and is added to
            // groups, so groups keeps first-seen order until the sort.
            final ArrayList<T_REMINDER> reminderArrayList = this.groups.contains(timestamp) ? this.remindersByGroup.get(timestamp) : new ArrayList<T_REMINDER>();
            if (!this.groups.contains(timestamp)) {
                this.groups.add(timestamp);
            }
            if (reminderArrayList != null) {
                reminderArrayList.add(r);
            }
            this.remindersByGroup.put(timestamp, reminderArrayList);
        }
        // Without a filter, the today group (and tomorrow outside the today views) always exists, with a null child row
        if (TextUtils.isEmpty(filter) && activity.filterType != 3 && activity.filterType != 2) {
            ArrayList<T_REMINDER> reminderArrayList2 = this.remindersByGroup.get(this.todayStart);
            if (reminderArrayList2 == null) {
                reminderArrayList2 = new ArrayList<>();
                this.groups.add(this.todayStart);
            }
            // The null goes after any reminders already in the list, so it is always the last
            // child of the today group.
            reminderArrayList2.add(null);
            this.remindersByGroup.put(this.todayStart, reminderArrayList2);
            // Filters 0 and 4 get no tomorrow group.
            if (activity.filterType != 0 && activity.filterType != 4) {
                ArrayList<T_REMINDER> reminderArrayList3 = this.remindersByGroup.get(this.tomorrowStart);
                if (reminderArrayList3 == null) {
                    reminderArrayList3 = new ArrayList<>();
                    this.groups.add(this.tomorrowStart);
                }
                reminderArrayList3.add(null);
                this.remindersByGroup.put(this.tomorrowStart, reminderArrayList3);
            }
        }
        // Groups are ordered by FileAgeComparator(12) only after every key, including today and
        // tomorrow, has been added.
        Collections.sort(this.groups, new FileAgeComparator(12));
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    public final LinearLayout findGroupLayout(final long timestamp) {
        // Only the list's currently attached children are searched, so a header scrolled off
        // screen gives null.
        for (int i = 0; i < activity.listView.getChildCount(); i++) {
            final View view = activity.listView.getChildAt(i);
            if (view instanceof LinearLayout) {
                final Object tag = view.getTag();
                if (tag instanceof ViewHolder3) {
                    if (((ViewHolder3) tag).timestamp != timestamp) continue;
                    return (LinearLayout) view;
                }
            }
        }
        return null;
    }

    @Override
    public final boolean isChildSelectable(final int n, final int n2) {
        return true;
    }

    /**
     * Shared by both branches of onItemSwitched. The activity's counts are refreshed last, after
     * notifications are cancelled and widgets updated.
     */
    public final void updateReminder(final T_REMINDER reminder) {
        Utils.onChangeReminder(reminder);
        sendCardsUpdateBroadcast(reminder.N_CARD_ID);
        MainApplication.cancelReminderNotifications(reminder);
        MainApplication.updateAllWidgets();
        activity.updateCounts();
    }

    /**
     * The broadcast carries a new T_REMINDER holding only the given id as N_CARD_ID, packed by
     * Utils.classToBungle under the "reminder" extra, so receivers get the card id and not the
     * original reminder.
     */
    public final void sendCardsUpdateBroadcast(final String paletteId) {
        final T_REMINDER reminder = new T_REMINDER();
        reminder.N_CARD_ID = paletteId;
        final Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        intent.putExtra("reminder", Utils.classToBungle(reminder));
        activity.sendBroadcast(intent);
    }
}
