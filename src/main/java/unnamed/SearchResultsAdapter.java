/*
 * Feeds the search screen's expandable list with reminders grouped by day. rebuildGroups queries
 * reminders for the current filter text and the activity's showCompleted flag, then drops
 * reminders that fail the tag filter. It puts the rest in buckets keyed by the start of day of
 * N_TIME, with 0 for reminders that have no positive time. getGroup and getChild read those
 * buckets by index. Item callbacks from swipe views broadcast card updates and rebuild the groups,
 * immediately or through a delayed NotifyRunnable.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.database.Tables.T_SUBTASK;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SearchResultsAdapter extends BaseExpandableListAdapter implements ReminderListener2 {
    public final SearchActivity activity;
    /**
     * Day keys as Long start-of-day times, with 0 for untimed reminders, kept in display order;
     * group indexes passed to the adapter methods index this list.
     */
    public final ArrayList groups = new ArrayList();
    /**
     * Maps each key in groups to its reminders; after rebuildGroups every key in groups has a
     * non-null list here.
     */
    public final HashMap childrenByGroup = new HashMap();
    /**
     * Passed to the reminder query and to each child view; it stays null until assigned.
     */
    public String filterText;
    /**
     * Tags matched as whole space-separated words in a reminder's title or subtasks; a null or
     * empty set turns the tag filter off.
     */
    public Set filterTags;

    public SearchResultsAdapter(SearchActivity searchActivity) {
        this.activity = searchActivity;
        // Groups are built right away so the list has data for its first layout; both filter
        // fields are still null here, so the tag filter is off.
        rebuildGroups();
    }

    /**
     * The reminder sent carries only N_CARD_ID, so the broadcast names the card to refresh and no
     * other reminder data; widgets are refreshed after the broadcast.
     */
    public final void sendCardUpdate(String str) {
        T_REMINDER t_reminder = new T_REMINDER();
        t_reminder.N_CARD_ID = str;
        Intent actionIntent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        actionIntent.putExtra("reminder", Utils.classToBungle(t_reminder));
        this.activity.sendBroadcast(actionIntent);
        MainApplication.updateAllWidgets();
    }

    @Override // unnamed.ReminderListener2
    public final void onItemClick(T_REMINDER t_reminder) {
    }

    @Override // unnamed.ReminderListener2
    public final void onItemLongClick(T_REMINDER t_reminder) {
        // The reminder's own card is notified, and the card with id "5" also when the trash card
        // is enabled. The groups and the list are rebuilt before a calendar card's event is
        // deleted and the tag list is refreshed.
        sendCardUpdate(t_reminder.N_CARD_ID);
        if (MainApplication.isTrashCardEnabled()) {
            sendCardUpdate("5");
        }
        rebuildGroups();
        notifyDataSetChanged();
        if (MainApplication.isCalendarId(t_reminder.N_CARD_ID)) {
            CalendarHelper2.deleteCalendarEvent(t_reminder);
        }
        this.activity.refreshTags();
    }

    /** As rebuildGroups (NotifyRunnable, when a notification changed a reminder). */
    public final void reloadItems() {
        rebuildGroups();
    }

    public final void rebuildGroups() {
        ArrayList arrayList;
        ArrayList arrayList2 = this.groups;
        // Both structures are cleared first, so no day key or reminder from an earlier filter
        // survives the rebuild.
        arrayList2.clear();
        HashMap hashMap = this.childrenByGroup;
        hashMap.clear();
        ElementArray elementArray = new ElementArray<>();
        // The query receives the filter text and the activity's showCompleted flag; the rest of
        // this method works only on what it puts in elementArray.
        T_REMINDER.getSearchReminders(elementArray, this.filterText, this.activity.showCompleted);
        int size = elementArray.size();
        int i = 0;
        reminders:
        while (i < size) {
            T_REMINDER t_reminder = (T_REMINDER) elementArray.get(i);
            i++;
            Set<String> set = this.filterTags;
            // The tag filter applies only with a non-empty tag set and a non-null title; otherwise
            // the reminder is grouped unchanged.
            if (set != null && set.size() > 0 && t_reminder.N_TITLE != null) {
                // Keep the reminder if a tag is in its title or some subtasks still match after filtering
                Iterator<String> it = this.filterTags.iterator();
                // Each pass tests one tag against the title's words, and a match keeps the
                // reminder with its subtasks untouched. Otherwise, subtasks that contain none of
                // the tags are removed, and the reminder is kept if any remain. Running out of
                // tags skips the reminder. Example: with tags {work}, title "buy milk" and
                // subtasks "work call" and "shop", "shop" is removed and the reminder stays with
                // one subtask.
                do {
                    if (!it.hasNext()) {
                        continue reminders;
                    }
                    // Matching uses whole words and exact case through HashSet.contains, so "work"
                    // matches "work call" but not "workday" or "Work".
                    if (new HashSet(Arrays.asList(t_reminder.N_TITLE.split(" "))).contains(it.next())) {
                        break;
                    }
                    ArrayList arrayList3 = new ArrayList();
                    Iterator<T_SUBTASK> it2 = t_reminder.getSubtask().iterator();
                    while (it2.hasNext()) {
                        T_SUBTASK next = it2.next();
                        Iterator<String> it3 = this.filterTags.iterator();
                        boolean z = true;
                        while (true) {
                            if (it3.hasNext()) {
                                if (new HashSet(Arrays.asList(next.N_TITLE.split(" "))).contains(it3.next())) {
                                    z = false;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (z) {
                            arrayList3.add(next);
                        }
                    }
                    t_reminder.getSubtask().removeAll(arrayList3);
                } while (t_reminder.getSubtask().size() <= 0);
            }
            // A reminder whose N_TIME is 0 or negative gets key 0, so all untimed reminders share
            // one group.
            Long valueOf = Long.valueOf(t_reminder.N_TIME > 0 ? Utils.getBeginOfDay(t_reminder.N_TIME) : 0);
            // For a key already present, the list stored earlier is fetched; put below runs in
            // both cases and stores the same list object again.
            if (arrayList2.contains(valueOf)) {
                arrayList = (ArrayList) hashMap.get(valueOf);
            } else {
                arrayList = new ArrayList();
                arrayList2.add(valueOf);
            }
            if (arrayList != null) {
                arrayList.add(t_reminder);
            }
            hashMap.put(valueOf, arrayList);
        }
        // Only the day keys are sorted; the reminders inside each day keep the query's order.
        Collections.sort(arrayList2, new FileAgeComparator(11));
    }

    @Override // unnamed.ReminderListener2
    public final void onItemDelete(T_REMINDER t_reminder) {
    }

    @Override // unnamed.ReminderListener2
    public final void onItemSwitched(T_REMINDER t_reminder, boolean z) {
        // Calendar cards with a time are synced to the calendar before the change is persisted and
        // broadcast and the reminder's notifications are cancelled.
        if (MainApplication.isCalendarId(t_reminder.N_CARD_ID) && t_reminder.N_TIME != 0) {
            CalendarHelper2.syncReminderToCalendar(t_reminder);
        }
        Utils.onChangeReminder(t_reminder);
        sendCardUpdate(t_reminder.N_CARD_ID);
        MainApplication.cancelReminderNotifications(t_reminder);
        String string = MainApplication.getAppContext().getString(R.string.undefined);
        if (t_reminder.N_TIME != 0) {
            string = Utils.getStringDateForGroup(t_reminder);
        } else if (t_reminder.N_GEOLOCATION && !TextUtils.isEmpty(t_reminder.N_ADDRESS)) {
            string = Utils.constructGeolocation(t_reminder);
        }
        // The list is refreshed after a 570 delay only when the day group key differs from the
        // stored one.
        if (!Long.valueOf(t_reminder.N_TIME > 0 ? Utils.getBeginOfDay(t_reminder.N_TIME) : 0).equals(t_reminder.O_EXPANDED_GROUP)) {
            Utils.runOnMainThreadDelayed(new NotifyRunnable(this), 570);
        }
        this.activity.refreshTags();
    }

    @Override // unnamed.ReminderListener2
    public final void onItemToggled(T_REMINDER t_reminder, boolean z) {
    }

    @Override // android.widget.ExpandableListAdapter
    public final Object getChild(int i, int i2) {
        // The group index picks a day key from groups, then the child index picks from that key's
        // list; an index out of range throws.
        return ((ArrayList) this.childrenByGroup.get(this.groups.get(i))).get(i2);
    }

    @Override // android.widget.ExpandableListAdapter
    public final long getChildId(int i, int i2) {
        return (long) i * i2;
    }

    @Override // android.widget.ExpandableListAdapter
    public final View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        T_REMINDER t_reminder = (T_REMINDER) getChild(i, i2);
        // Records the row's current day key, which onItemSwitched compares against to detect a
        // change of group.
        t_reminder.O_EXPANDED_GROUP = (Long) this.groups.get(i);
        boolean isNewView = view == null;
        // A recycled view is reused only when it has no layout params or a negative height such as
        // MATCH_PARENT or WRAP_CONTENT. A view still holding a fixed height, such as the height of
        // 1 set below, is replaced by a new SwipeView.
        boolean hasFixedHeight = view != null && view.getLayoutParams() != null && view.getLayoutParams().height >= 0;
        boolean created;
        if (view != null && !hasFixedHeight) {
            created = false;
        } else {
            view = new SwipeView(this.activity, this);
            created = true;
        }
        Tables.T_CARD card = t_reminder.getCard();
        // A reminder whose card no longer exists is shown under a placeholder card titled
        // "Deleted" with the reminder's card id.
        if (card == null) {
            card = new Tables.T_CARD();
            card.N_ID = t_reminder.N_CARD_ID;
            card.N_TITLE = "Deleted";
        }
        // Palette and colors are overridden on the card object handed to this row; nothing here
        // saves them.
        card.N_PALETTE = 1;
        card.N_BACKGROUND_COLOR = 0;
        card.N_TITLE_COLOR = 0;
        ((SwipeView) view).setReminderFiltered(t_reminder, card, this.filterText, created);
        // O_COLLAPSED is cleared on first display. Only a recycled view is shrunk to height 1 and
        // then expanded through Utils.expandLayout with 180; a newly created view appears at full
        // size.
        if (t_reminder.O_COLLAPSED) {
            t_reminder.O_COLLAPSED = false;
            if (!isNewView) {
                view.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
                Utils.expandLayout(view, 180, null);
            }
        }
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public final int getChildrenCount(int i) {
        // The list is never null for a valid index, because rebuildGroups stores a list for every
        // key it adds to groups.
        return ((ArrayList) this.childrenByGroup.get(this.groups.get(i))).size();
    }

    @Override // android.widget.ExpandableListAdapter
    public final Object getGroup(int i) {
        return this.groups.get(i);
    }

    @Override // android.widget.ExpandableListAdapter
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public final long getGroupId(int i) {
        return i;
    }

    @Override // android.widget.ExpandableListAdapter
    public final View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        Context context = this.activity;
        GroupViewHolder holder;
        View groupView;
        // A row is inflated, and its title view cached in the tag, only when no view is recycled;
        // recycled rows reuse the cached holder.
        if (view == null) {
            holder = new GroupViewHolder();
            groupView = View.inflate(context, R.layout.search_group_layout, null);
            holder.titleView = (TextView) groupView.findViewById(R.id.title_view);
            if (MainApplication.isDarkTheme()) {
                holder.titleView.setTextColor(-657929);
            }
            groupView.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
            groupView = view;
        }
        String text = Utils.formatTime((Long) this.groups.get(i));
        // The title is bold when the formatted date contains the localized "today" string. Every
        // other title uses the regular font, which also resets a recycled row that was bold.
        if (text.contains(context.getString(R.string.today))) {
            holder.titleView.setTypeface(MainApplication.getFontBold());
        } else {
            holder.titleView.setTypeface(MainApplication.getFontRegular());
        }
        holder.titleView.setText(text);
        return groupView;
    }

    @Override // android.widget.ExpandableListAdapter
    public final boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public final boolean isChildSelectable(int i, int i2) {
        return true;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        View view = this.activity.list;
        if (view != null) {
            // Posting defers the TaskRunnable with kind 2 until after the list's pending work from
            // the notification above.
            view.post(new TaskRunnable(2, this, view, false));
        }
    }
}
