package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Results of the search field in the toolbar layout of the main screen: the reminders matching
 * the query, grouped by day (undated ones in group 0), every group expanded. Rows are SwipeViews,
 * so a result can be done, edited or moved to the trash in place, as in the search screen
 * (SearchResultsAdapter).
 */
public final class SearchResultsAdapter2 extends BaseExpandableListAdapter implements ReminderListener2 {
    public final ExpandableListView list;
    public final Context context;
    public final ElementArray<Tables.T_REMINDER> items = new ElementArray<>();
    public final ArrayList<Long> groups = new ArrayList<>();
    public final HashMap<Long, ArrayList<Tables.T_REMINDER>> childrenByGroup = new HashMap<>();
    public String query;
    public boolean showCompleted;
    /** Set by the main screen's list mode at its start. */
    public AdLoadListener listener;

    public SearchResultsAdapter2(ExpandableListView list) {
        this.list = list;
        this.context = list.getContext();
    }

    /** Reads the matching reminders again and regroups them. */
    public final void reload() {
        this.items.clear();
        this.groups.clear();
        this.childrenByGroup.clear();
        Tables.T_REMINDER.getSearchReminders(this.items, this.query, this.showCompleted);
        for (Tables.T_REMINDER reminder : this.items) {
            Long day = reminder.N_TIME > 0 ? Utils.getBeginOfDay(reminder.N_TIME) : 0L;
            ArrayList<Tables.T_REMINDER> children = this.childrenByGroup.get(day);
            if (children == null) {
                children = new ArrayList<>();
                this.childrenByGroup.put(day, children);
                this.groups.add(day);
            }
            children.add(reminder);
        }
        Collections.sort(this.groups);
    }

    /** The query or the done filter changed. */
    public final void applyFilter() {
        reload();
    }

    /** Tells the card that shows the changed reminder to reload. */
    public final void updateCard(String cardId) {
        Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        reminder.N_CARD_ID = cardId;
        Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        intent.putExtra("reminder", Utils.classToBungle(reminder));
        this.context.sendBroadcast(intent);
    }

    @Override
    public final void onItemClick(Tables.T_REMINDER reminder) {
    }

    @Override
    public final void onItemLongClick(Tables.T_REMINDER reminder) {
        // The reminder went to the trash: its card and the trash card reload, the results too.
        updateCard(reminder.N_CARD_ID);
        if (MainApplication.isTrashCardEnabled()) {
            updateCard("5");
        }
        if (MainApplication.isCalendarId(reminder.N_CARD_ID)) {
            CalendarHelper2.deleteCalendarEvent(reminder);
        }
        MainApplication.updateAllWidgets();
        reload();
        notifyDataSetChanged();
    }

    @Override
    public final void onItemDelete(Tables.T_REMINDER reminder) {
    }

    @Override
    public final void onItemToggled(Tables.T_REMINDER reminder, boolean value) {
    }

    @Override
    public final void onItemSwitched(Tables.T_REMINDER reminder, boolean value) {
        if (MainApplication.isCalendarId(reminder.N_CARD_ID) && reminder.N_TIME != 0) {
            CalendarHelper2.syncReminderToCalendar(reminder);
        }
        new ReminderChangeTask(this, reminder).run();
        // A done reminder leaves the results unless done ones are shown; the row animates first.
        this.list.postDelayed(() -> {
            reload();
            notifyDataSetChanged();
        }, 570L);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final int getChildrenCount(int group) {
        return this.childrenByGroup.get(this.groups.get(group)).size();
    }

    @Override
    public final Object getGroup(int group) {
        return this.groups.get(group);
    }

    @Override
    public final Object getChild(int group, int child) {
        return this.childrenByGroup.get(this.groups.get(group)).get(child);
    }

    @Override
    public final long getGroupId(int group) {
        return group;
    }

    @Override
    public final long getChildId(int group, int child) {
        return ((long) group << 32) | child;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public final View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        TextView title;
        if (view == null) {
            view = View.inflate(this.context, LayoutResources.search_group_layout, null);
            title = (TextView) view.findViewById(ViewIds.title_view);
            if (MainApplication.isDarkThemeActive()) {
                title.setTextColor(-657929);
            }
            view.setTag(title);
        } else {
            title = (TextView) view.getTag();
        }
        String text = Utils.formatTime(this.groups.get(group));
        // Today's group is bold.
        title.setTypeface(text.contains(this.context.getString(StringIds.today))
                ? MainApplication.getFontBold() : MainApplication.getFontRegular());
        title.setText(text);
        return view;
    }

    @Override
    public final View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        Tables.T_REMINDER reminder = (Tables.T_REMINDER) getChild(group, child);
        reminder.O_EXPANDED_GROUP = this.groups.get(group);
        // A row left at the 1 px height of an expand animation is not reused.
        boolean reusable = view instanceof SwipeView
                && (view.getLayoutParams() == null || view.getLayoutParams().height < 0);
        boolean created = !reusable;
        if (created) {
            view = new SwipeView(this.context, this);
        }
        Tables.T_CARD card = reminder.getCard();
        if (card == null) {
            card = new Tables.T_CARD();
            card.N_ID = reminder.N_CARD_ID;
        }
        // Results are drawn in the neutral palette, whatever their card's colours.
        card.N_PALETTE = 1;
        card.N_BACKGROUND_COLOR = 0;
        card.N_TITLE_COLOR = 0;
        ((SwipeView) view).setReminderFiltered(reminder, card, this.query, created);
        if (reminder.O_COLLAPSED) {
            reminder.O_COLLAPSED = false;
            if (!created) {
                view.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
                Utils.expandLayout(view, 180, null);
            }
        }
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every group stays open; done after the list has taken the change.
        this.list.post(() -> {
            for (int i = 0; i < getGroupCount(); i++) {
                this.list.expandGroup(i);
            }
        });
    }
}
