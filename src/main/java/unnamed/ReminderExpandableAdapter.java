/*
 * Backs an expandable list of scheduled reminders grouped by the start of their day. rebuildGroups
 * queries the scheduled reminders with the current filter and fills groupKeys, which fixes group
 * order, and childrenByGroup, which maps each day key to its reminders; the adapter getters index
 * through both. Rows are SwipeView instances that report back through the listener methods, which
 * save or move reminders, sync calendar cards, broadcast a cards-update intent and refresh
 * widgets. The SwipeView being edited is kept as a weak reference on the CardFragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public final class ReminderExpandableAdapter extends BaseExpandableListAdapter implements ReminderListener2, SwipeViewListener {
   /**
    * Maps a day-start key to its reminders; a null element is the empty placeholder row added for
    * today or tomorrow.
    */
   public final HashMap childrenByGroup;
   /**
    * Group order; every key here also has a list in childrenByGroup, which getChild and
    * getChildrenCount rely on.
    */
   public final ArrayList groupKeys;
   public final Activity activity;
   public final CardFragment cardFragment;
   public String filterText;
   /**
    * Set by rebuildGroups; onItemDelete compares against both, so rebuildGroups must have run
    * before any delete callback.
    */
   public Long todayStart;
   public Long tomorrowStart;

   @Override
   public final void onItemClick(Tables.T_REMINDER reminder) {
      reminder.save();
   }

   @Override
   public final void onItemLongClick(Tables.T_REMINDER reminder) {
      // The broadcast for the reminder's own card goes out first, then one for the trash card when
      // that card is enabled.
      this.sendCardsUpdateBroadcast(reminder.N_CARD_ID);
      // "5" is the trash card
      if (MainApplication.isTrashCardEnabled()) {
         this.sendCardsUpdateBroadcast("5");
      }

      if (MainApplication.isCalendarId(reminder.N_CARD_ID)) {
         // Calendar permissions are requested only when a usable current activity exists, with the
         // reminder handed to a ReminderDeleteListener passed along with the request; widgets are
         // refreshed either way.
         if (!MainApplication.isCurrentActivityUnavailable()) {
            PermissionRequestFragment.requestArray(MainApplication.getCurrentActivity(), new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, new ReminderDeleteListener(reminder));
         }
      }

      MainApplication.updateAllWidgets();
   }

   @Override
   public final void onEditModeStarted(SwipeView swipeView) {
      setSwipeView(swipeView);
   }

   public final void setSwipeView(SwipeView swipeView) {
      CardFragment cardFragment = this.cardFragment;
      // Passing null while a reference is stored clears it; any other call stores a weak
      // reference, which does not keep the row view alive.
      if (swipeView == null && cardFragment.swipeViewRef != null) {
         cardFragment.swipeViewRef.clear();
         cardFragment.swipeViewRef = null;
      } else {
         cardFragment.swipeViewRef = new WeakReference(swipeView);
      }

   }

   @Override
   public final void onItemDelete(Tables.T_REMINDER reminder) {
      CardFragment cardFragment = this.cardFragment;
      boolean movedFromScheduled = false;
      // "sheduled" is the virtual card of this list; such reminders go to card "1"
      if (TextUtils.equals(reminder.N_CARD_ID, "sheduled")) {
         reminder.N_CARD_ID = "1";
         movedFromScheduled = true;
      }

      // An untimed reminder gets a time from its group: today's group gives now plus one hour
      // (deleted at 14:20 it becomes 15:20); tomorrow's group gives tomorrow at the configured
      // birthday hour and minute with seconds zeroed, e.g. {9, 30} gives 09:30:00.000; any other
      // group leaves the time at 0. It then moves to card "1" and is saved.
      if (reminder.N_TIME == 0L) {
         if (this.todayStart.equals(reminder.O_EXPANDED_GROUP)) {
            reminder.N_TIME = System.currentTimeMillis() + 3600000L;
         } else if (this.tomorrowStart.equals(reminder.O_EXPANDED_GROUP)) {
            Calendar calendar = Calendar.getInstance();
            int[] hourMinute = MainApplication.getBirthdayHourMinute();
            calendar.set(Calendar.HOUR_OF_DAY, hourMinute[0]);
            calendar.set(Calendar.MINUTE, hourMinute[1]);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            reminder.N_TIME = calendar.getTimeInMillis();
         }

         reminder.N_CARD_ID = "1";
         reminder.save();
         MainApplication.updateAllWidgets();
      } else if (movedFromScheduled) {
         reminder.save();
         this.rebuildGroups();
         MainApplication.updateAllWidgets();
      }

      // Whichever branch ran, the card now holding the reminder is notified and the list scrolls
      // to it after 150 ms.
      this.sendCardsUpdateBroadcast(reminder.N_CARD_ID);
      cardFragment.listView.postDelayed(new ScrollToReminderTask2(this, reminder), 150L);
   }

   @Override
   public final void onItemToggled(Tables.T_REMINDER reminder, boolean toggled) {
   }

   @Override
   public final void onEditModeFinished() {
      clearSwipeView();
   }

   public final void clearSwipeView() {
      CardFragment cardFragment = this.cardFragment;
      if (cardFragment.swipeViewRef != null) {
         cardFragment.swipeViewRef.clear();
         cardFragment.swipeViewRef = null;
      } else {
         // With no stored reference, this stores a weak reference to null rather than leaving the
         // field null.
         cardFragment.swipeViewRef = new WeakReference(null);
      }

   }

   @Override
   public final void onItemSwitched(Tables.T_REMINDER reminder, boolean switched) {
      // Only calendar reminders with a set time are pushed to the calendar, and this happens
      // before the isModify check.
      if (MainApplication.isCalendarId(reminder.N_CARD_ID) && reminder.N_TIME != 0L) {
         CalendarHelper2.syncReminderToCalendar(reminder);
      }

      if (reminder.isModify()) {
         CardFragment cardFragment = this.cardFragment;
         SwipeView swipeView;
         // When not switched, the list scrolls back to the reminder after 150 ms and the reminder
         // is refreshed at once.
         if (!switched) {
            cardFragment.listView.postDelayed(new ScrollToReminderTask2(this, reminder), 150L);
            this.refreshReminder(reminder);
         } else {
            swipeView = null;

            // Finds the visible row that shows this reminder
            for(int index = 0; index < cardFragment.listView.getChildCount(); ++index) {
               View child = cardFragment.listView.getChildAt(index);
               if (child instanceof SwipeView) {
                  swipeView = (SwipeView)child;
                  Tables.A_OBJECT shown = swipeView.getReminder();
                  if (shown != null && TextUtils.equals(shown.N_ID, reminder.N_ID)) {
                     break;
                  }
               }

               // Reset on every pass that did not break, so after the loop swipeView is null
               // unless a row showing this reminder's id was found.
               swipeView = null;
            }

            // With no visible row the reminder is refreshed directly; otherwise a collapse task
            // runs on that row after 100 ms.
            if (swipeView == null) {
               this.refreshReminder(reminder);
            } else {
               swipeView.postDelayed(new CollapseReminderTask(this, swipeView, reminder), 100L);
            }
         }
      }

   }

   @Override
   public final Object getChild(int groupPosition, int childPosition) {
      // May return null for the placeholder row appended in rebuildGroups.
      return ((ArrayList)this.childrenByGroup.get(this.groupKeys.get(groupPosition))).get(childPosition);
   }

   @Override
   public final long getChildId(int groupPosition, int childPosition) {
      // Product of the positions, e.g. group 2 child 3 gives 6; group 0 always gives 0.
      return (long)groupPosition * childPosition;
   }

   @Override
   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      Tables.T_REMINDER reminder = (Tables.T_REMINDER)this.getChild(groupPosition, childPosition);
      boolean newConvertView = false;
      // A new SwipeView is built when there is no convertView or when its layout height is zero or
      // positive; otherwise the given view is reused, and newConvertView tells the row which case
      // applies.
      boolean isViewValid = convertView != null && convertView.getLayoutParams() != null && convertView.getLayoutParams().height >= 0;
      SwipeView card;
      if (convertView == null || isViewValid) {
         newConvertView = true;
         card = new SwipeView(this.activity, this);
         convertView = card;
         card.setNeedRemoveAnimation(false);
         card.setCardFragment(this.cardFragment);
         card.setRemaining(true);
      }

      Tables.T_CARD fullCard;
      // Rows use the reminder's card, a new card titled "Deleted" when that card is gone, or an
      // empty card for placeholder rows; in every case the id and palette are then overwritten
      // with the scheduled view's values.
      if (reminder != null) {
         fullCard = reminder.getCard();
         if (fullCard == null) {
            fullCard = new Tables.T_CARD();
            fullCard.N_ID = reminder.N_CARD_ID;
            fullCard.N_TITLE = "Deleted";
         }
      } else {
         fullCard = new Tables.T_CARD();
      }

      fullCard.N_ID = "sheduled";
      fullCard.N_PALETTE = 12;
      card = (SwipeView)convertView;
      card.setReminderFiltered(reminder, fullCard, this.filterText, newConvertView);
      card.setReminderGroup((Long)this.groupKeys.get(groupPosition));
      card.setDisableNewItem(true);
      card.setOnEditModeListener(this);
      return convertView;
   }

   @Override
   public final int getChildrenCount(int groupPosition) {
      return ((ArrayList)this.childrenByGroup.get(this.groupKeys.get(groupPosition))).size();
   }

   @Override
   public final Object getGroup(int groupPosition) {
      return this.groupKeys.get(groupPosition);
   }

   @Override
   public final int getGroupCount() {
      return this.groupKeys.size();
   }

   @Override
   public final long getGroupId(int groupPosition) {
      return groupPosition;
   }

   @Override
   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      // Same reuse rule as child rows: inflate and tag a new holder when convertView is null or
      // its height is not negative, else take the holder from the tag.
      boolean isViewValid = convertView != null && convertView.getLayoutParams() != null && convertView.getLayoutParams().height >= 0;
      Context context = this.activity;
      GroupViewHolder3 holder;
      if (convertView == null || isViewValid) {
         holder = new GroupViewHolder3();
         convertView = View.inflate(context, LayoutResources.search_group_layout, null);
         holder.titleView = (TextView)convertView.findViewById(ViewIds.title_view);
         holder.titleView.setTextSize(Utils.getGlobalGroupFontSize((TextView)null));
         convertView.setTag(holder);
      } else {
         holder = (GroupViewHolder3)convertView.getTag();
      }

      holder.groupTime = (Long)this.groupKeys.get(groupPosition);
      String dateText = Utils.formatTime(holder.groupTime);
      // The title is bold when the formatted date contains the localized today string and regular
      // otherwise; the text color is a fixed value chosen by theme.
      if (dateText.contains(context.getString(StringIds.today))) {
         holder.titleView.setTypeface(MainApplication.getFontBold());
      } else {
         holder.titleView.setTypeface(MainApplication.getFontRegular());
      }

      holder.titleView.setText(dateText);
      if (MainApplication.isDarkThemeActive()) {
         holder.titleView.setTextColor(-1);
      } else {
         holder.titleView.setTextColor(-14935010);
      }

      return convertView;
   }

   public final void rebuildGroups() {
      MainApplication.logDebug("Update display Card: Schedulled");
      this.groupKeys.clear();
      this.childrenByGroup.clear();
      // Day starts come from the clock at rebuild time; tomorrow is the day start of now plus 24
      // hours.
      this.todayStart = Utils.getBeginOfDay(System.currentTimeMillis());
      this.tomorrowStart = Utils.getBeginOfDay(System.currentTimeMillis() + 86400000L);
      ElementArray reminders = new ElementArray<>();
      Tables.T_REMINDER.getSchedulledReminders(reminders, this.filterText);
      int index = 0;

      // Groups reminders by the start of their day; reminders without time go to group 0
      for(int size = reminders.size(); index < size; ++index) {
         Tables.T_REMINDER reminder = (Tables.T_REMINDER)reminders.get(index);
         Long day = 0L;
         // Example: reminders at 10:00 and 18:00 on the same day share one key, and untimed ones
         // share key 0; keys are appended in the order the query returns them.
         if (reminder.N_TIME > 0L) {
            day = Utils.getBeginOfDay(reminder.N_TIME);
         }

         ArrayList group;
         if (this.groupKeys.contains(day)) {
            group = (ArrayList)this.childrenByGroup.get(day);
         } else {
            group = new ArrayList();
            this.groupKeys.add(day);
         }

         if (group != null) {
            group.add(reminder);
         }

         this.childrenByGroup.put(day, group);
      }

      // Without a filter, today and tomorrow always get an empty row for new items
      if (TextUtils.isEmpty(this.filterText)) {
         ArrayList todayGroup = (ArrayList)this.childrenByGroup.get(this.todayStart);
         if (todayGroup == null) {
            todayGroup = new ArrayList();
            this.groupKeys.add(this.todayStart);
         }

         // E.g. with no reminders and no filter, this yields two groups, today and tomorrow, each
         // holding one null child.
         todayGroup.add((Object)null);
         this.childrenByGroup.put(this.todayStart, todayGroup);
         ArrayList tomorrowGroup = (ArrayList)this.childrenByGroup.get(this.tomorrowStart);
         if (tomorrowGroup == null) {
            tomorrowGroup = new ArrayList();
            this.groupKeys.add(this.tomorrowStart);
         }

         tomorrowGroup.add((Object)null);
         this.childrenByGroup.put(this.tomorrowStart, tomorrowGroup);
         // Groups are sorted only when no filter is set; with a filter the order stays as first
         // seen in the query results.
         Collections.sort(this.groupKeys, new FileAgeComparator(10));
      }

   }

   @Override
   public final boolean hasStableIds() {
      return false;
   }

   public final void refreshReminder(Tables.T_REMINDER reminder) {
      // Applies the reminder change first, then notifies its card, cancels its notifications and
      // refreshes widgets.
      Utils.onChangeReminder(reminder);
      this.sendCardsUpdateBroadcast(reminder.N_CARD_ID);
      MainApplication.cancelReminderNotifications(reminder);
      MainApplication.updateAllWidgets();
   }

   @Override
   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   public final void sendCardsUpdateBroadcast(String cardId) {
      // The broadcast carries a new reminder holding only the card id, bundled under the
      // "reminder" extra.
      Tables.T_REMINDER reminder = new Tables.T_REMINDER();
      reminder.N_CARD_ID = cardId;
      Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
      intent.putExtra("reminder", Utils.classToBungle(reminder));
      this.activity.sendBroadcast(intent);
   }

   public ReminderExpandableAdapter(Activity activity, CardFragment cardFragment) {
      this.cardFragment = cardFragment;
      this.groupKeys = new ArrayList();
      this.childrenByGroup = new HashMap();
      this.activity = activity;
   }
}
