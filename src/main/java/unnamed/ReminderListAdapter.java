/*
 * Backs a card's reminder list: allReminders holds every reminder loaded for the card, and
 * rebuildList derives visibleReminders from it by applying the today and overdue filters, placing
 * done reminders after open ones or leaving them out, optionally sorting and storing the order,
 * and adding a null entry for the new-item row at the top or bottom. The swipe-row callbacks for
 * adding, switching and long-click removal update the lists, sync calendar cards, notify a Pebble
 * watch when one is set up, refresh widgets and normally end with updateHeader, which recomputes
 * the fragment's counters. getView binds SwipeView rows, treats the null entry as the new-item row
 * and consumes one-shot flags such as O_COLLAPSED and scrollPending. The adapter drives
 * CardFragment2's list view, header views and swipe-view reference directly.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.QueryExecutor;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;

/**
 * Implements both row listener interfaces itself, so each SwipeView created in getView reports
 * back to this adapter.
 */
public final class ReminderListAdapter extends BaseAdapter implements ReminderListener2, SwipeViewListener {
    /**
     * True only for card "5": its done reminders are always appended by rebuildList, and its
     * header shows the plain row count.
     */
    public final boolean showDoneLast;
    public final Context context;
    public final CardFragment2 cardFragment;

    /**
     * Every reminder of the card, unfiltered, and the source rebuildList reads; updateHeader and
     * showCompletedItems read fields of each entry without a null check, so no null is expected
     * here.
     */
    public final ElementArray<Tables.T_REMINDER> allReminders = new ElementArray<>();
    /**
     * What the ListView shows, rebuilt from allReminders; except on cards "5" and "missed_call" it
     * ends, or with topNewItem starts, with one null entry that getView binds as the new-item row.
     */
    public final ElementArray<Tables.T_REMINDER> visibleReminders = new ElementArray<>();
    /** The same list, under the name DelayedViewAction, the list's back side and its menu read. */
    public final ElementArray<Tables.T_REMINDER> items = visibleReminders;

    // State flags
    public boolean showCompleted;
    /**
     * Filters read by rebuildList; loaded per card from preferences and cleared by hideCompleted
     * and showCompletedItems.
     */
    public boolean showOnlyToday;
    public boolean showOnlyOverdue;
    /**
     * When true, new reminders and the new-item row go at the top of the list instead of the
     * bottom.
     */
    public boolean topNewItem;
    /**
     * Set by onItemClick; while set, notifyDataSetChanged jumps to the new-item row, and getView
     * clears it once it binds that row and posts its collapse.
     */
    public boolean scrollPending;
    public boolean dataChanged;

    public Tables.T_CARD card;
    public PebbleNotifier pebbleHelper;

    public ReminderListAdapter(Activity context, CardFragment2 cardFragment, Tables.T_CARD card) {
        this.context = context;
        this.cardFragment = cardFragment;
        this.card = card;

        // Load settings from preferences
        if (card != null) {
            // Per-card int preferences keyed by the card id; only the value 1 turns a filter on,
            // so a missing key (default 0) leaves it off.
            showOnlyToday = MainApplication.getAppPreferences().getInt("show_only_today_" + card.N_ID, 0) == 1;
            showOnlyOverdue = MainApplication.getAppPreferences().getInt("show_only_overdue_" + card.N_ID, 0) == 1;
        }

        // Pebble support
        if (card != null && "pebble".equals(card.N_ID)) {
            pebbleHelper = new PebbleNotifier(context);
        }

        // With a null card the ternary compares "5" with Boolean false, which is never equal, so
        // showDoneLast is false then.
        boolean isDoneOnly = "5".equals(card != null ? card.N_ID : false);
        showDoneLast = isDoneOnly;
        topNewItem = MainApplication.getAppPreferences().getBoolean("top_new_item", false);

        // Card "4" and calendar cards load their reminders asynchronously
        if ("4".equals(this.card.N_ID) || MainApplication.isCalendarId(this.card.N_ID)) {
            new AsyncExecutor(new ReminderLoadTask(this))
                    .execute(new ReminderSaveTask(this));
        }
    }

    @Override
    public void onItemClick(Tables.T_REMINDER reminder) {
        // Only with auto-new-item on: the pending scroll makes notifyDataSetChanged select the
        // new-item row, and getView later posts the collapse of that row.
        if (MainApplication.isAutoNewItemEnabled()) {
            scrollPending = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(final Tables.T_REMINDER reminder) {
        // Removed from both lists directly, without rebuildList, so filters and sorting are not
        // reapplied here.
        allReminders.removeElement(reminder);
        visibleReminders.removeElement(reminder);
        notifyDataSetChanged();

        if (MainApplication.isTrashCardEnabled()) {
            // For "5" restoreCard creates nothing when the card is missing; it only un-marks a
            // remove-marked card and broadcasts the update.
            restoreCard("5"); // Trash card ID
        }

        // Tell a connected watch to drop the notification of this reminder
        if (pebbleHelper != null) {
            Context pebbleContext = pebbleHelper.context;
            if (PebbleKit.isWatchConnected(pebbleContext)) {
                PebbleDictionary dictionary = new PebbleDictionary();
                dictionary.addInt8(0, (byte) 2);
                int notificationId = reminder.N_NOTIFICATION_ID;
                dictionary.addUint32(2, notificationId);
                PebbleKit.sendDataToPebble(pebbleContext, PebbleNotifier.WATCH_APP_ID, dictionary);
            }
        }

        // Calendar reminders go to PermissionRequestFragment with both calendar permissions and
        // ReminderDeleteListener as the callback; when no current activity is available no request
        // is made.
        if (MainApplication.isCalendarId(reminder.N_CARD_ID) && !MainApplication.isCurrentActivityUnavailable()) {
            PermissionRequestFragment.requestArray(
                    MainApplication.getCurrentActivity(),
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    new ReminderDeleteListener(reminder)
            );
        }

        MainApplication.cancelReminderNotifications(reminder);
        MainApplication.updateAllWidgets();
        cardFragment.onReminderRemoved();
        updateHeader();
    }

    @Override
    public void onEditModeStarted(SwipeView view) {
        setActiveView(view);
    }

    @Override
    public void onEditModeFinished() {
        toggleActiveView();
    }

    /**
     * Null clears an existing reference; any other call, including null with no reference held,
     * stores a new weak reference, so the fragment never keeps the row alive through it.
     */
    public void setActiveView(SwipeView view) {
        if (view == null && cardFragment.swipeViewRef != null) {
            cardFragment.swipeViewRef.clear();
            cardFragment.swipeViewRef = null;
        } else {
            cardFragment.swipeViewRef = new WeakReference<>(view);
        }
    }

    /**
     * Re-inserts an edited reminder through the same path as adding a new one.
     */
    public void updateReminder(Tables.T_REMINDER reminder) {
        onItemDelete(reminder);
    }

    /**
     * Adds the reminder to both lists, at the top or end per topNewItem, then puts the new-item
     * row back around it.
     */
    @Override
    public void onItemDelete(Tables.T_REMINDER reminder) {
        // For a calendar card, a dated reminder that fails to sync to the calendar is removed and
        // the list is left as it was.
        if (MainApplication.isCalendarId(card.N_ID) && reminder.N_TIME != 0
                && !CalendarHelper2.syncReminderToCalendar(reminder)) {
            reminder.remove();
            return;
        }

        rebuildList(true, true);
        if (pebbleHelper != null) pebbleHelper.sendReminder(reminder);

        // Takes the new-item row out so the reminder lands before it, or after it when on top; the
        // row is put back below.
        visibleReminders.remove(null);
        if (topNewItem) {
            allReminders.addItemTop(reminder);
            visibleReminders.addItemTop(reminder);
        } else {
            allReminders.addItem(reminder);
            visibleReminders.addItem(reminder);
        }

        // With auto-sort, saveOrder sorts visibleReminders in place, stores the new order and
        // drops the null entry, which is why the new-item row is re-added only afterwards.
        if (MainApplication.isAutoSortEnabled()) {
            saveOrder(visibleReminders);
            if (topNewItem) visibleReminders.add(0, null);
            else visibleReminders.add(null);

            if (MainApplication.isAutoNewItemEnabled()) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        } else {
            if (topNewItem) visibleReminders.add(0, null);
            else visibleReminders.add(null);
            notifyDataSetChanged();
        }

        // Posts UiActionRunnable with 3 when auto-sort is off or auto-new-item is on, and there is
        // at least one reminder besides the new-item row.
        if ((!MainApplication.isAutoSortEnabled() || MainApplication.isAutoNewItemEnabled())
                && visibleReminders.size() > 1) {
            cardFragment.listView.post(new UiActionRunnable(this, 3));
        }

        MainApplication.updateAllWidgets();
        animateReminder(reminder);
        updateHeader();
    }

    @Override
    public void onItemToggled(Tables.T_REMINDER reminder, boolean isOpened) {
        // Pull-to-refresh stays off while a row is open.
        cardFragment.refreshLayout.setEnabled(!isOpened);
        if (!isOpened || reminder == null || reminder.N_ID == null) return;

        // Scroll to the item unless it is fully visible above the list bottom
        for (int i = 0; i < cardFragment.listView.getChildCount(); i++) {
            SwipeView child = (SwipeView) cardFragment.listView.getChildAt(i);
            if (child == null || child.getReminder() == null) continue;

            if (reminder.N_ID.equals(child.getReminder().N_ID)) {
                int[] childLocation = new int[2];
                child.getLocationOnScreen(childLocation);
                int top = childLocation[1];
                int bottom = top + child.getHeight();

                int[] listLocation = new int[2];
                cardFragment.listView.getLocationOnScreen(listLocation);
                int listTop = listLocation[1];
                int listBottom = listTop + cardFragment.listView.getHeight();

                // A shown new-item holder covers the list's bottom, so the usable bottom shrinks
                // by its height. Example: list top 100 and height 800 give 900; a 120-pixel holder
                // leaves 780, so a row spanning 700 to 820 gets scrolled to.
                if (cardFragment.scrollListener.holderVisible) listBottom -= cardFragment.newItemHolder.getHeight();

                if (bottom <= listBottom) return;

                break; // Stop after first match
            }
        }

        // Reached when the row is off screen or cut off: it is selected and the new-item holder is
        // hidden and marked hidden for the scroll listener; a reminder not in the visible list
        // does nothing.
        int index = visibleReminders.indexOf(reminder);
        if (index != -1) {
            cardFragment.listView.setSelection(index);
            cardFragment.scrollListener.animateHolder(false);
            cardFragment.scrollListener.holderVisible = false;
        }
    }

    /**
     * Clears a held reference; with none held it installs an empty weak reference, so swipeViewRef
     * is non-null afterwards.
     */
    public void toggleActiveView() {
        if (cardFragment.swipeViewRef != null) {
            cardFragment.swipeViewRef.clear();
            cardFragment.swipeViewRef = null;
        } else {
            cardFragment.swipeViewRef = new WeakReference<SwipeView>(null);
        }
    }

    @Override
    public void onItemSwitched(final Tables.T_REMINDER reminder, boolean animate) {
        if (MainApplication.isCalendarId(card.N_ID) && reminder.N_TIME != 0) {
            CalendarHelper2.syncReminderToCalendar(reminder);
        }

        // On card "5" switching takes the reminder out of this list and brings it back: remove
        // flags are cleared, each subtask is reset to not done and re-inserted, the reminder is
        // saved and restoreCard makes sure its own card exists.
        if ("5".equals(card.N_ID)) {
            allReminders.removeElement(reminder);
            visibleReminders.removeElement(reminder);
            reminder.N_REMOVE_MARKER = false;
            reminder.N_AUTO_UPDATED = false;
            if (reminder.O_SUBTASKS != null && !reminder.O_SUBTASKS.isEmpty()) {
                for (Object subtaskObj : reminder.O_SUBTASKS) {
                    Tables.T_SUBTASK subtask = (Tables.T_SUBTASK) subtaskObj;
                    subtask.N_REMOVE_MARKER = false;
                    subtask.N_DONE = false;
                    subtask.insert();
                }
            }
            reminder.save();
            notifyDataSetChanged();
            restoreCard(reminder.N_CARD_ID);
        } else {
            // Read before Utils.onChangeReminder runs, so it reflects the reminder as it was when
            // switched.
            boolean isModify = reminder.isModify();
            Utils.onChangeReminder(reminder);
            CardAutoResetHelper.autoResetCard(reminder);

            if (isModify) {
                if (animate) {
                    // Predicts the reminder's new index the way rebuildList orders rows (open
                    // first, done appended when shown, then sortReminders under auto-sort),
                    // without the today or overdue filters.
                    SwipeView currentView = findViewFor(reminder);
                    ElementArray active = new ElementArray();
                    ElementArray completed = new ElementArray();

                    for (Object item : allReminders) {
                        Tables.T_REMINDER r = (Tables.T_REMINDER) item;
                        if (r.N_DONE) completed.add(r);
                        else active.add(r);
                    }

                    if (showDoneLast || showCompleted) {
                        Collections.sort(completed, new ModifyTimeDescComparator());
                        active.addAll(completed);
                    }
                    ElementArray sorted = MainApplication.isAutoSortEnabled() ? sortReminders(active) : active;
                    int newIndex = sorted.indexOf(reminder);
                    // A leading null entry shifts every index by one; for example sorted index 2
                    // becomes 3 when the new-item row sits at position 0.
                    if (newIndex != -1 && topNewItem && !visibleReminders.isEmpty() && visibleReminders.get(0) == null) newIndex++;
                    boolean positionChanged = newIndex != visibleReminders.indexOf(reminder);

                    // If the row is on screen and moves, O_COLLAPSED records whether its target
                    // index lies in the visible range, so getView expands it there; the old row is
                    // refreshed after 180 ms, the length of the row animations used here.
                    if (currentView != null && positionChanged) {
                        int first = cardFragment.listView.getFirstVisiblePosition();
                        int last = cardFragment.listView.getLastVisiblePosition();
                        reminder.O_COLLAPSED = newIndex >= first && newIndex <= last;
                        animateReminder(reminder);
                        currentView.postDelayed(new ViewRefreshRunnable(this, currentView), 180L);
                    } else {
                        rebuildList(false, true);
                        animateReminder(reminder);
                    }
                } else {
                    rebuildList(false, true);
                    animateReminder(reminder);
                }
            } else {
                // An unmodified switch rebuilds without an animation.
                rebuildList(true, true);
            }
        }

        if (pebbleHelper != null) pebbleHelper.sendReminder(reminder);

        MainApplication.cancelReminderNotifications(reminder);
        MainApplication.updateAllWidgets();
        updateHeader();
    }


    @Override
    public int getCount() {
        return visibleReminders.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleReminders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tables.T_REMINDER reminder = visibleReminders.get(position);
        // Records only whether the ListView supplied no view; a row built to replace a
        // fixed-height view still counts as reused for the expand animation below.
        boolean isNewView = (convertView == null);
        // Views left with a fixed height by an animation are not reused
        boolean hasFixedHeight = convertView != null && convertView.getLayoutParams() != null
                && convertView.getLayoutParams().height >= 0;

        if (convertView == null || hasFixedHeight) {
            SwipeView swipeView = new SwipeView(context, this);
            swipeView.setHideComplectedSubtask(!showCompleted);
            // The last argument is true for newly created rows and false when a recycled row is
            // rebound.
            swipeView.setReminder(reminder, card, true);
            swipeView.setCardFragment(cardFragment);
            swipeView.setOnEditModeListener(this);
            convertView = swipeView;
        } else {
            SwipeView swipeView = (SwipeView) convertView;
            swipeView.setHideComplectedSubtask(!showCompleted);
            swipeView.setReminder(reminder, card, false);
        }

        // Binding the new-item row clears dataChanged.
        if (reminder == null) dataChanged = false;

        if (scrollPending && reminder == null) {
            SwipeView target = (SwipeView) convertView;
            // The collapse of the new-item row waits 350 ms with auto-sort on and is posted
            // without delay otherwise; clearing the flag posts it once.
            int delay = MainApplication.isAutoSortEnabled() ? 350 : 0;
            cardFragment.listView.postDelayed(new ViewCollapseRunnable(target, 0), (long) delay);
            scrollPending = false;
        }

        // O_COLLAPSED is one-shot and cleared on first bind. A recycled row is shrunk to 1 pixel
        // high at full width (-1 is MATCH_PARENT) and expanded over 180 ms; a row from a null
        // convertView is shown as is.
        if (reminder != null && reminder.O_COLLAPSED) {
            reminder.O_COLLAPSED = false;
            if (!isNewView) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
                Utils.expandLayout(convertView, 180, null);
            }
        }

        return convertView;
    }

    /**
     * Sorts the given list in place and returns that same list; card "5" keeps its order and any
     * null entry.
     */
    public ElementArray sortReminders(ElementArray reminders) {
        if ("5".equals(card.N_ID)) return reminders;

        // Drops the new-item row so the comparators never see null.
        reminders.remove(null); // Remove null markers

        if (reminders.size() >= 2) {
            // Collections.sort is stable, so the second sort decides the order and the first only
            // orders its ties: on sort type 1 SortByTimeReverseComparator leads and
            // ReminderTitleComparator breaks ties; otherwise ReminderDoneComparator leads over
            // ReminderTimeComparator2.
            if (card.N_SORT_TYPE == 1) {
                Collections.sort(reminders, new ReminderTitleComparator());
                Collections.sort(reminders, new SortByTimeReverseComparator());
            } else {
                Collections.sort(reminders, new ReminderTimeComparator2());
                Collections.sort(reminders, new ReminderDoneComparator());
            }

            // Flips the whole result after both sorts; lists with fewer than two entries are
            // returned untouched.
            if (card.N_SORT_REVERSE) {
                Collections.reverse(reminders);
            }
        }
        return reminders;
    }

    /**
     * Looks only among rows currently attached to the list view, so an off-screen reminder gives
     * null; ids are compared with TextUtils.equals, which accepts null.
     */
    public SwipeView findViewFor(Tables.T_REMINDER reminder) {
        for (int i = 0; i < cardFragment.listView.getChildCount(); i++) {
            SwipeView child = (SwipeView) cardFragment.listView.getChildAt(i);
            // A null child ends the search with null.
            if (child == null) return null;

            Tables.A_OBJECT obj = child.getReminder();
            if (obj != null && TextUtils.equals(obj.N_ID, reminder.N_ID)) return child;
        }
        return null;
    }

    /**
     * Hides done rows and clears both date filters; on-screen done rows are collapsed first, with
     * subtasks folded and height collapsed over 180 ms.
     */
    public void hideCompleted() {
        showCompleted = false;
        showOnlyToday = false;
        showOnlyOverdue = false;

        boolean hasCollapsed = false;

        for (Iterator<Tables.T_REMINDER> iterator = visibleReminders.iterator(); iterator.hasNext(); ) {
            Tables.T_REMINDER reminder = iterator.next();
            if (reminder != null && reminder.N_DONE) {
                SwipeView view = findViewFor(reminder);
                if (view != null) {
                    hasCollapsed = true;
                    reminder.N_CHILD_COLLAPSED = true;
                    view.subtaskAnimator.setExpanded(false);
                    Utils.collapseNew(view, 180, null);
                }
            }
        }

        // HideCompletedRunnable waits out the 180 ms collapse when any row was collapsed and runs
        // without delay otherwise.
        long delay = hasCollapsed ? 180L : 0L;
        Utils.runOnMainThreadDelayed(new HideCompletedRunnable(this), delay);
    }

    /**
     * Looks at visible rows only: true for a done reminder or, while done items are shown, for a
     * done subtask. Null subtasks are removed from each subtask list it inspects.
     */
    public boolean hasDoneItems() {
        for (Iterator<Tables.T_REMINDER> iterator = visibleReminders.iterator(); iterator.hasNext(); ) {
            Tables.T_REMINDER reminder = iterator.next();
            if (reminder == null) continue;

            if (reminder.N_DONE) {
                return true;
            }

            if (reminder.O_SUBTASKS != null && !reminder.O_SUBTASKS.isEmpty()) {
                reminder.O_SUBTASKS.removeAll(Collections.singleton(null));

                for (Object subtaskObj : reminder.O_SUBTASKS) {
                    Tables.T_SUBTASK subtask = (Tables.T_SUBTASK) subtaskObj;
                    if (showCompleted && subtask.N_DONE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** As hasCompletedReminders (the back side's trash button, CardEditorSetup). */
    public boolean hasRemovableItems(boolean checkSubtasks) {
        return hasCompletedReminders(checkSubtasks);
    }

    /** As hasCompletedReminders (the list's menu, CardMenuHandler). */
    public boolean hasCompleted(boolean checkSubtasks) {
        return hasCompletedReminders(checkSubtasks);
    }

    /** Whether done reminders are shown (the list's menu, CardMenuHandler). */
    public boolean isShowingCompleted() {
        return showCompleted;
    }

    /** As showCompletedItems (the list's menu, CardMenuHandler). */
    public void showCompleted() {
        showCompletedItems();
    }

    /**
     * Unlike hasDoneItems, scans every reminder of the card regardless of filters; subtasks count
     * only when checkSubtasks is set, and null or remove-marked ones are skipped.
     */
    public boolean hasCompletedReminders(boolean checkSubtasks) {
        for (Iterator<Tables.T_REMINDER> iterator = allReminders.iterator(); iterator.hasNext(); ) {
            Tables.T_REMINDER reminder = iterator.next();
            if (reminder == null) continue;

            if (reminder.N_DONE) {
                return true;
            }

            if (checkSubtasks && reminder.O_SUBTASKS != null) {
                for (Object subtaskObj : reminder.O_SUBTASKS) {
                    Tables.T_SUBTASK subtask = (Tables.T_SUBTASK) subtaskObj;
                    if (subtask != null && !subtask.N_REMOVE_MARKER && subtask.N_DONE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when every visible reminder is dated at or before now; an undated reminder (time 0)
     * makes it false, and a list holding only the new-item row gives true.
     */
    public boolean allOverdue() {
        long currentTime = System.currentTimeMillis();

        for (Iterator<Tables.T_REMINDER> iterator = visibleReminders.iterator(); iterator.hasNext(); ) {
            Tables.T_REMINDER reminder = iterator.next();
            if (reminder == null) continue;

            if (reminder.N_TIME == 0 || reminder.N_TIME > currentTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null entries are skipped, so a list with no reminders gives true; each other time is checked
     * with Utils.timeInToday.
     */
    public boolean allDueToday() {
        for (Iterator<Tables.T_REMINDER> iterator = visibleReminders.iterator(); iterator.hasNext(); ) {
            Tables.T_REMINDER reminder = iterator.next();
            if (reminder != null && !Utils.timeInToday(reminder.N_TIME)) {
                return false;
            }
        }
        return true;
    }

    // Scrolls to the new item row after an update when a scroll is pending
    @Override
    public void notifyDataSetChanged() {
        // When a scroll is pending the list selects row 0 (new-item row on top) or the last row
        // and the scroll listener is set up again; scrollPending itself stays set until getView
        // binds the new-item row.
        dataChanged = true;
        super.notifyDataSetChanged();
        if (!scrollPending || !dataChanged) return;
        if (topNewItem) cardFragment.listView.setSelection(0);
        else cardFragment.listView.setSelection(visibleReminders.size() - 1);
        cardFragment.setupScrollListener();
        dataChanged = false;
    }

    // Custom animation trigger
    public void animateReminder(Tables.T_REMINDER reminder) {
        // Posts ReminderAnimationRunnable 10 ms later with a ReminderRefreshTask for the same
        // reminder; null does nothing.
        if (reminder == null) return;

        ReminderRefreshTask timerTask = new ReminderRefreshTask(this, reminder);
        cardFragment.listView.postDelayed(
                new ReminderAnimationRunnable(this, reminder, timerTask),
                10L
        );
    }


    // Header and UI update logic
    public void updateHeader() {
        // For card "5" the counter is the visible row count and the today, overdue and bell
        // indicators are zeroed.
        if (showDoneLast) {
            cardFragment.updateReminderCounter(visibleReminders.size());
            cardFragment.rootLayout.postDelayed(new UiUpdateRunnable(cardFragment, 0, 1), 0L);
            cardFragment.updateOverdueCount(0);
            cardFragment.updateBellIcon(false);
        } else {
            long currentTime = System.currentTimeMillis();
            int activeCount = 0;
            int completedCount = 0;
            int todayCount = 0;
            int overdueCount = 0;

            // Counts over all reminders, ignoring filters: done ones go to completedCount; open
            // ones are active, and dated ones are overdue if before now, else today if
            // Utils.timeInToday says so. Example: open reminders due yesterday, later today and
            // undated plus two done give active 3, overdue 1, today 1, completed 2.
            for (Iterator<Tables.T_REMINDER> iterator = allReminders.iterator(); iterator.hasNext(); ) {
                Tables.T_REMINDER reminder = iterator.next();

                if (reminder.N_DONE) {
                    completedCount++;
                } else {
                    activeCount++;
                    long time = reminder.N_TIME;
                    if (time != 0 && time < currentTime) {
                        overdueCount++;
                    } else if (time != 0 && Utils.timeInToday(time)) {
                        todayCount++;
                    }
                }
            }

            cardFragment.updateReminderCounter(activeCount);

            int duration = 250;
            // A tag of 1 makes the next show or hide take 1 ms instead of 250; the tag is reset to
            // 0 so only one update is quick.
            if (cardFragment.doneColorButton.getTag().equals(1)) {
                duration = 1;
            }
            cardFragment.doneColorButton.setTag(0);

            // The done button is hidden when nothing is done and shown once something is, only
            // when its visibility needs to change.
            if (completedCount == 0 && cardFragment.doneColorButton.getVisibility() == View.VISIBLE) {
                Utils.colapseH(cardFragment.doneColorButton, 0, duration);
            } else if (completedCount > 0 && cardFragment.doneColorButton.getVisibility() == View.GONE) {
                Utils.uncolapseH(cardFragment.doneColorButton, duration);
            }

            cardFragment.doneColorButton.setText(completedCount + "");
            // Bold, shadowed and dotted while the fragment's adapter finds done reminders, or
            // shown done subtasks, among the visible rows.
            if (cardFragment.reminderAdapter.hasDoneItems()) {
                cardFragment.doneColorButton.setTypeface(MainApplication.getFontBold());
                cardFragment.doneColorButton.setShadowLayer(2.0F, 0.0F, 0.0F, -68665);
                cardFragment.doneColorButton.setDotted(true);
            } else {
                cardFragment.doneColorButton.setTypeface(MainApplication.getFontRegular());
                cardFragment.doneColorButton.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                cardFragment.doneColorButton.setDotted(false);
            }

            cardFragment.rootLayout.postDelayed(new UiUpdateRunnable(cardFragment, todayCount, 1), 0L);
            cardFragment.updateOverdueCount(overdueCount);
            cardFragment.updateBellIcon(overdueCount > 0);

            // Progress is total versus done reminders when the card asks for it, and 0 of 0
            // otherwise.
            if (card.isNeedProgress()) {
                cardFragment.updateProgress(allReminders.size(), completedCount);
            } else {
                cardFragment.updateProgress(0, 0);
            }
        }
    }

    /**
     * Shows done reminders and clears both date filters; each done reminder gets O_COLLAPSED so
     * getView expands it in when a recycled row binds it, and open ones have the flag cleared.
     */
    public void showCompletedItems() {
        showCompleted = true;
        showOnlyOverdue = false;
        showOnlyToday = false;

        for (Iterator<Tables.T_REMINDER> iterator = allReminders.iterator(); iterator.hasNext(); ) {
            Tables.T_REMINDER reminder = iterator.next();
            reminder.O_COLLAPSED = reminder.N_DONE;
        }
        rebuildList(false, true);
    }

    /**
     * Sorts the list in place and, when that changed the order, stores each open reminder's new
     * index as N_ORDER; returns whether the order changed. Card "5" and lists under two entries
     * after the null entry is dropped return false.
     */
    public boolean saveOrder(ElementArray reminders) {
        if ("5".equals(card.N_ID)) return false;

        reminders.remove(null); // Remove null entries if any
        if (reminders.size() < 2) return false;

        // A copy of the incoming order, since sortReminders rearranges the same list it returns.
        ElementArray originalReminders = new ElementArray();
        originalReminders.addAll(reminders);
        ElementArray sortedReminders = sortReminders(reminders);

        boolean hasChanged = false;
        // Compared by reference index by index; for example [A, B, C] sorted to [A, C, B] differs
        // at index 1 and writes A=0, C=1, B=2, while done reminders keep their stored order.
        for (int i = 0; i < originalReminders.size(); i++) {
            if (originalReminders.get(i) != sortedReminders.get(i)) {
                hasChanged = true;
                break;
            }
        }

        if (hasChanged) {
            // All writes share one transaction; the success mark is set only after every insert
            // returns, and endTransaction runs in finally even when an insert throws.
            DatabaseHelper.getInstance().beginTransaction();
            try {
                for (int i = 0; i < sortedReminders.size(); i++) {
                    Tables.T_REMINDER reminder = (Tables.T_REMINDER) sortedReminders.get(i);
                    if (reminder != null && !reminder.N_DONE) {
                        reminder.N_ORDER = i;
                        reminder.insert();
                    }
                }
                DatabaseHelper.getInstance().setTransactionSuccessful();
            } finally {
                DatabaseHelper.getInstance().endTransaction();
            }
        }

        return hasChanged;
    }

    public void loadReminders() {
        final ElementArray reminders = new ElementArray();
        // The query fills the final list through Tables.T_REMINDER.getTable for this card;
        // RunnableTask3 is handed to execute with the adapter and that same list.
        new QueryExecutor(() -> Tables.T_REMINDER.getTable(reminders, card))
                .execute(new RunnableTask3(25, this, reminders));
    }

    /**
     * A missing card other than "5" is created with title "Restored" and the next order, and a
     * remove-marked card is un-marked; both cases broadcast ACTION_NEW_CARD and close
     * MainActivity's overlay, while a present, unmarked card is left alone.
     */
    public void restoreCard(String cardId) {
        Tables.A_OBJECT existingCard = Tables.T_CARD.getCard(cardId);

        if (existingCard == null) {
            if (!"5".equals(cardId)) {
                Tables.T_CARD newCard = new Tables.T_CARD();
                newCard.N_ID = cardId;
                newCard.N_TITLE = "Restored";
                newCard.N_ORDER = Tables.T_CARD.getNextOrder();
                newCard.save();

                Intent intent = Utils.getActionIntent(MainApplication.ACTION_NEW_CARD);
                intent.putExtra("card", Utils.classToBungle(newCard));
                context.sendBroadcast(intent);

                if (MainApplication.getCurrentActivity() instanceof MainActivity) {
                    ((MainActivity) MainApplication.getCurrentActivity()).dismissOverlay(false);
                }
            }
        } else if (existingCard.N_REMOVE_MARKER) {
            existingCard.N_REMOVE_MARKER = false;
            existingCard.save();

            Intent intent = Utils.getActionIntent(MainApplication.ACTION_NEW_CARD);
            intent.putExtra("card", Utils.classToBungle(existingCard));
            context.sendBroadcast(intent);

            if (MainApplication.getCurrentActivity() instanceof MainActivity) {
                ((MainActivity) MainApplication.getCurrentActivity()).dismissOverlay(false);
            }
        }

        // In every case a blank reminder carrying only the card id is broadcast as a cards-update
        // notice.
        Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        reminder.N_CARD_ID = cardId;

        Intent updateIntent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        updateIntent.putExtra("reminder", Utils.classToBungle(reminder));
        context.sendBroadcast(updateIntent);
    }

    public void rebuildList(boolean skipSort, boolean notifyAdapter) {
        // Runs under the adapter's monitor, so two rebuilds never interleave their changes to
        // visibleReminders.
        synchronized (this) {
            MainApplication.logDebug("Update display " + card);

            visibleReminders.clear();
            ElementArray completedReminders = new ElementArray();
            long currentTime = System.currentTimeMillis();

            for (Iterator<Tables.T_REMINDER> iterator = allReminders.iterator(); iterator.hasNext(); ) {
                Tables.T_REMINDER reminder = iterator.next();
                if (reminder == null) continue;

                // The today filter drops reminders not due today; the overdue filter drops undated
                // ones and those due after now.
                if (showOnlyToday && !Utils.timeInToday(reminder.N_TIME)) continue;
                if (showOnlyOverdue && (reminder.N_TIME == 0 || reminder.N_TIME > currentTime)) continue;

                if (reminder.N_DONE) {
                    completedReminders.add(reminder);
                } else {
                    visibleReminders.add(reminder);
                }
            }

            // Done reminders are appended after open ones only when shown; example with topNewItem
            // and auto-sort off: allReminders [A done, B, C] gives [B, C, null], and [B, C, A,
            // null] with showCompleted.
            if (showDoneLast || showCompleted) {
                Collections.sort(completedReminders, new ModifyTimeDescComparator());
                visibleReminders.addAll(completedReminders);
            }

            boolean orderChanged = false;
            if (MainApplication.isAutoSortEnabled()) {
                orderChanged = saveOrder(visibleReminders);
            }

            // Cards "5" and "missed_call" get no new-item row.
            boolean isPhoneCard = "5".equals(card.N_ID) || "missed_call".equals(card.N_ID);
            if (!isPhoneCard) {
                if (topNewItem) {
                    visibleReminders.add(0, null);
                } else {
                    visibleReminders.add(null);
                }
            }

            if (notifyAdapter) {
                if (skipSort && orderChanged) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
            }

            // Runs whether or not the adapter was notified.
            updateHeader();
        }
    }


}
