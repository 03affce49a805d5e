/*
 * Updates the card screen of the MainActivity handed in at construction, in response to app-wide
 * broadcasts. onReceive compares the intent action against a fixed set of action strings and runs
 * exactly one branch. Some branches redraw matching card fragments, and one rebuilds a card from a
 * Bundle extra and adds, updates or animates out its fragment. The SHOW and HIDE pairs create or
 * reuse a stored T_CARD and put it on screen, or animate its fragment out and delete the stored
 * row. Most branches read or change the activity's cards list and cardFragments list, which are
 * the state shared between this receiver and the activity.
 */
package com.minedor.alarm.notification;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import androidx.core.content.ContextCompat;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.alarmclock.AlarmClockBroadcast;
import com.minedor.alarm.calendar.CalendarJob;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.CalendarHelper2;
import unnamed.CardFragment;
import unnamed.CardListener;
import unnamed.CardRemoveAction;
import unnamed.BaseCardFragment;
import unnamed.NotificationHelper;
import unnamed.PickerUtils;
import unnamed.StringIds;
import unnamed.ViewIds;

public class IntentActionReceiver extends BroadcastReceiver {

    /**
     * The activity whose card lists, fragments and views every branch reads or changes; it is
     * fixed for the receiver's lifetime.
     */
    public final MainActivity activity;

    public IntentActionReceiver(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the toolbar count update for every broadcast, then dispatches on the action through a
     * single if/else chain, so at most one branch runs. An action that matches no string only gets
     * the toolbar update.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();

        // Placed before the dispatch, so counts refresh even when a branch later returns early
        // from inside a loop.
        if (MainApplication.isToolbar13Enabled())
            activity.updateToolbarCounts();

        if (intent.getAction().equals(MainApplication.ACTION_SETTINGS_CHANGE)) {
            // The show_widget preference, defaulting to false, decides between refreshing the
            // notifications and cancelling them. After that the activity is always marked busy.
            if (MainApplication.getAppPreferences().getBoolean("show_widget", false))
                NotificationHelper.refreshNotifications();
            else
                NotificationHelper.cancelNotifications();
            activity.setBusy(true);
        } else if (intent.getAction().equals(MainApplication.ACTION_NEW_CARD)) {
            if (extras != null) {
                // The card arrives as a nested Bundle under the key "card" and is rebuilt into a
                // T_CARD. A null result, for example when the key is missing, adds nothing.
                Tables.T_CARD card = Utils.bungleToClass(Tables.T_CARD.class, extras.getBundle("card"));
                if (card != null)
                    activity.addCard(card);
            }
        } else if ("com.minedor.alarm.ACTION_NOTIFY_CARDS_RESORT".equals(intent.getAction())) {
            activity.showGlass();
        } else if ("com.minedor.alarm.ACTION_NOTIFY_SHEDULED_UPDATE".equals(intent.getAction())) {
            // Only the first fragment whose card id is "sheduled" is redrawn. The return ends
            // onReceive, so any later fragments with the same id are left as they are.
            for (BaseCardFragment fragment : activity.cardFragments)
                if (fragment.getCard().N_ID.equals("sheduled")) {
                    fragment.showContent();
                    return;
                }
        } else if ("com.minedor.alarm.ACTION_NOTIFY_PLANNING_UPDATE".equals(intent.getAction())) {
            for (BaseCardFragment fragment : activity.cardFragments)
                if (fragment.getCard().N_ID.equals("planning")) {
                    fragment.showContent();
                    return;
                }
        } else if ("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE".equals(intent.getAction())) {
            // The search adapter is refreshed only when it exists and already holds items; an
            // empty or absent adapter is skipped.
            if (activity.searchAdapter != null && activity.searchAdapter.items.size() > 0)
                activity.searchAdapter.notifyDataSetChanged();

            if (extras != null) {
                // A "reminder" extra takes priority over a "card" extra. If a reminder can be
                // rebuilt, only the fragment showing its N_CARD_ID is redrawn, and the "card"
                // bundle is never read.
                Tables.T_REMINDER reminder = Utils.bungleToClass(Tables.T_REMINDER.class, intent.getExtras().getBundle("reminder"));
                if (reminder != null) {
                    for (BaseCardFragment fragment : activity.cardFragments)
                        if (fragment.getCard().N_ID.equals(reminder.N_CARD_ID)) {
                            fragment.showContent();
                            return;
                        }
                } else {
                    Tables.T_CARD card = Utils.bungleToClass(Tables.T_CARD.class, intent.getExtras().getBundle("card"));
                    if (card != null) {
                        for (BaseCardFragment fragment : activity.cardFragments){
                            String fragmentId = fragment.getCard().N_ID;
                            if (fragmentId.equals(card.N_ID)) {
                                // A card carrying the removal marker is not applied to the
                                // fragment. Instead the stored row is read back by the fragment's
                                // id, and the fragment is animated out only when that row exists
                                // and is itself not marked. With no row, or an already marked row,
                                // nothing changes on screen.
                                if (card.N_REMOVE_MARKER) {
                                    Tables.T_CARD realCard = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, fragmentId);
                                    if (realCard != null && !realCard.N_REMOVE_MARKER) {
                                        activity.animateCardOut(fragment);
                                    }
                                } else {
                                    // The incoming card replaces the fragment's card in every
                                    // case. Swipe, edit and hide handling follow only for
                                    // fragments other than the activity's current card.
                                    fragment.setCard(card);
                                    if (activity.currentCard != fragment) {
                                        // A null N_PASSCODE turns both swipe and edit off, and any
                                        // non-null value turns both on. The two flags always
                                        // change together.
                                        if (card.N_PASSCODE == null) {
                                            fragment.setSwipeEnabled(false);
                                            fragment.setEditable(false);
                                        } else {
                                            fragment.setSwipeEnabled(true);
                                            fragment.setEditable(true);
                                        }

                                        // A hidden card leaves the cards list at once. Its
                                        // fragment then slides left to x = -minSide over 166 ms,
                                        // and CardRemoveAction runs when the slide ends. The glass
                                        // layer is enabled first so the slide plays behind it.
                                        if (card.N_HIDE) {
                                            activity.glassLayout.setGlassEnabled(true);

                                            Tables.T_CARD tcard = fragment.getCard();
                                            activity.cards.removeElement(tcard);

                                            ViewPropertyAnimator animator = fragment.getViewAnimator();
                                            animator.x(-activity.minSide)
                                                    .setDuration(166)
                                                    .withEndAction(new CardRemoveAction(activity, fragment, 1))
                                                    .start();
                                        } else {
                                            // A visible card that is not current is passed to
                                            // addCard again, even though a fragment for it already
                                            // exists.
                                            activity.addCard(card);
                                        }
                                    }
                                }
                                // Returning after the first fragment that matches the id means the
                                // fallback below only runs when no fragment showed this card.
                                return;
                            }
                        }

                        // no fragment shows this card yet
                        if (!card.N_REMOVE_MARKER) {
                            // A card that has no fragment and carries the removal marker is
                            // dropped, so a removal never creates a fragment.
                            activity.addCard(card);
                        }
                    }
                }
            }
        } else if ("com.minedor.alarm.ACTION_HIDE_MICROPHONE".equals(intent.getAction()) ||
                "com.minedor.alarm.ACTION_SHOW_MICROPHONE".equals(intent.getAction()) ||
                "com.minedor.alarm.ACTION_SHOW_TOTALS".equals(intent.getAction())) {
            // All three of these actions redraw every fragment, whatever card it holds.
            for (BaseCardFragment fragment : activity.cardFragments)
                fragment.showContent();
        } else if ("com.minedor.alarm.ACTION_NOTIFY_PEBBLE_DELETE_DONE".equals(intent.getAction())) {
            // Done reminders of the "pebble" card are removed from storage before the redraw. Only
            // the "pebble" and "sheduled" fragments are redrawn, so both lists come back without
            // them.
            Tables.T_REMINDER.removeDoneReminders("pebble");
            for (BaseCardFragment fragment : activity.cardFragments) {
                String cardId = fragment.getCard().N_ID;
                if (cardId.equals("pebble") || cardId.equals("sheduled"))
                    fragment.showContent();
            }
        } else if ("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS".equals(intent.getAction())) {
            // The card with id "4" is looked up in the in-memory list, not in storage. When
            // absent, it is built with a localized title, fixed style values and the next free
            // order, then written with insert(). When present, its hide and removal flags are
            // cleared and insert() writes it back.
            Tables.T_CARD card = activity.cards.getItemForId("4");

            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = "4";
                card.N_TITLE = activity.getResources().getString(StringIds.birthdays_card);
                card.N_COLOR = -274456;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_IMAGE_ID = 258;
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;

                // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, used as this card's default lead
                // time.
                card.N_DEFAULT_BEFORE_TIME = 24 * 60 * 60 * 1000;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }
            activity.addCard(card);
        } else if ("com.minedor.alarm.ACTION_HIDE_BIRTHDAYS".equals(intent.getAction())) {
            // The fragment is animated out and the app badge updated only if card "4" is in the
            // in-memory list. The stored row is then fetched separately by id, so it and its
            // reminders are deleted even when the card was not on screen.
            Tables.T_CARD card = activity.cards.getItemForId("4");

            if (card != null) {
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        MainApplication.updateAppBadge();
                        break;
                    }
            }

            card = Tables.T_CARD.getCard("4");
            if (card != null) {
                card.remove();
                Tables.T_REMINDER.deleteReminders("4");
            }
        } else if ("com.minedor.alarm.ACTION_SHOW_CALENDAR".equals(intent.getAction())) {
            // The raw calendar id goes through getCalendarKey to form the card id; the same
            // derived key is used for the lookup and for N_ID. The raw id is kept in
            // N_CALENDAR_ID, and the calendar name becomes the title.
            String key = intent.getStringExtra("calendarId");
            String name = intent.getStringExtra("calendarName");

            Tables.T_CARD card = activity.cards.getItemForId(MainApplication.getCalendarKey(key));
            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = MainApplication.getCalendarKey(key);
                card.N_TITLE = name;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_IMAGE_ID = 262;
                card.N_PALETTE = 6;
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.N_CALENDAR_ID = key;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }
            activity.addCard(card);

            // After the card is on screen, the calendar job is scheduled with the application
            // context, not the receiver's context.
            CalendarJob.schedule(MainApplication.getAppContext());
        } else if ("com.minedor.alarm.ACTION_HIDE_CALENDAR".equals(intent.getAction())) {
            String key = intent.getStringExtra("calendarId");

            // As for birthdays, the animation depends on the in-memory list, while deletion uses
            // the stored row fetched by the same derived key.
            Tables.T_CARD card = activity.cards.getItemForId(MainApplication.getCalendarKey(key));
            if (card != null) {
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        MainApplication.updateAppBadge();
                        break;
                    }
            }
            card = Tables.T_CARD.getCard(MainApplication.getCalendarKey(key));
            // Nothing is deleted when the application context is null. Calendar events are deleted
            // only when both READ_CALENDAR and WRITE_CALENDAR are granted. Without them only the
            // local card and reminder rows go, and the events stay in the calendar.
            if (card != null && MainApplication.getAppContext() != null) {
                if (ContextCompat.checkSelfPermission(MainApplication.getAppContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(MainApplication.getAppContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    // The card's reminders are first collected into an ElementArray, and one
                    // calendar event is deleted per reminder.
                    ElementArray<Tables.T_REMINDER> reminders = new ElementArray<>();
                    Tables.T_REMINDER.getTable(reminders, card);
                    for (Tables.T_REMINDER reminder : reminders)
                        CalendarHelper2.deleteCalendarEvent(reminder);
                }

                // card.N_ID is read after remove() to delete the card's reminder rows.
                card.remove();
                Tables.T_REMINDER.deleteReminders(card.N_ID);
            }
        } else if ("com.minedor.alarm.ACTION_SHOW_TRASH".equals(intent.getAction())) {
            // Follows the birthdays pattern with id "5". This card has no default lead time.
            Tables.T_CARD card = activity.cards.getItemForId("5");

            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = "5";
                card.N_TITLE = activity.getResources().getString(StringIds.trash_card);
                card.N_COLOR = -460036;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_IMAGE_ID = 259;
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }
            activity.addCard(card);
        } else if ("com.minedor.alarm.ACTION_HIDE_TRASH".equals(intent.getAction())) {
            // Hiding trash neither updates the app badge nor deletes reminders; it only animates
            // the fragment out and removes the stored row.
            Tables.T_CARD card = activity.cards.getItemForId("5");

            if (card != null) {
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        break;
                    }
            }
            card = Tables.T_CARD.getCard("5");
            if (card != null)
                card.remove();
        } else if ("com.minedor.alarm.ACTION_SHOW_SCHEDULED".equals(intent.getAction())) {
            // Unlike the other SHOW branches, this one does not call addCard. It builds and
            // attaches the fragment here, and it does so only when the card is not already in the
            // cards list, which prevents a second fragment.
            Tables.T_CARD card = activity.cards.getItemForId("sheduled");

            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = "sheduled";
                card.N_TITLE = activity.getResources().getString(StringIds.scheduled);
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.N_IMAGE_ID = 4097;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_PALETTE = 12;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }

            if (!activity.cards.containsElement(card)) {
                activity.cards.add(card);

                // The fragment gets its counters and a CardListener bound to the activity before
                // it is attached, so touch handling exists as soon as it appears.
                final CardFragment cardFragment = CardFragment.getInstance();
                cardFragment.updateCounters();
                cardFragment.setTouchListener(new CardListener(activity, cardFragment));

                // A zero-duration animation moves the root layout straight to screenHeight, just
                // below the visible area, and clears any listener left on the animator.
                cardFragment.rootLayout.animate().y(activity.screenHeight).setDuration(0).setListener(null).start();

                // The fragment joins cardFragments before the transaction is committed.
                // commitAllowingStateLoss lets the commit go ahead even after the activity has
                // saved its state, in which case the transaction may be lost on restore.
                activity.cardFragments.add(cardFragment);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(ViewIds.fragment_holder, cardFragment)
                        .commitAllowingStateLoss();

                // Without toolbar 13 the touch state is reset and all cards are laid out again.
                // With it, the new fragment becomes the current card and rises to cardsTop over
                // 333 ms.
                if (!MainApplication.isToolbar13Enabled()) {
                    activity.touchListener.reset();
                    activity.layoutCards();
                } else {
                    activity.currentCard = cardFragment;
                    cardFragment.rootLayout.animate().y(activity.cardsTop).setDuration(333).setListener(null).start();
                }
            }
        } else if ("com.minedor.alarm.ACTION_HIDE_PLANNING".equals(intent.getAction())) {
            // Hiding planning animates the fragment out and sets the "planning_fragment" flag to
            // false through PickerUtils. The stored card row is not removed.
            Tables.T_CARD card = activity.cards.getItemForId("planning");

            if (card != null) {
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        break;
                    }
            }

            PickerUtils.putBoolean("planning_fragment", false);
        } else if ("com.minedor.alarm.ACTION_SHOW_PLANNING".equals(intent.getAction())) {
            Tables.T_CARD card = activity.cards.getItemForId("planning");

            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = "planning";
                card.N_TITLE = activity.getResources().getString(StringIds.planning_card);
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.N_IMAGE_ID = 4098;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_PALETTE = 17;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }
            // Showing planning sets the same key to true through the app preferences editor.
            // apply() saves it asynchronously before the card is added.
            MainApplication.getAppPreferences().edit().putBoolean("planning_fragment", true).apply();
            activity.addCard(card);
        } else if ("com.minedor.alarm.ACTION_HIDE_SCHEDULED".equals(intent.getAction())) {
            // Only the on-screen fragment is animated out. No stored row and no preference is
            // changed.
            Tables.T_CARD card = activity.cards.getItemForId("sheduled");

            if (card != null) {
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        break;
                    }
            }
        } else if ("com.minedor.alarm.ACTION_SHOW_PEBBLE".equals(intent.getAction())) {
            // The whole branch is skipped when cardPresent("pebble") returns true. Otherwise the
            // usual lookup, create-or-reset, insert and addCard steps follow.
            if (!Tables.T_CARD.cardPresent("pebble")) {
                Tables.T_CARD card = activity.cards.getItemForId("pebble");

                if (card == null) {
                    card = new Tables.T_CARD();
                    card.N_ID = "pebble";
                    card.N_TITLE = activity.getResources().getString(StringIds.pebble_card);
                    card.N_COLOR = -1;
                    card.N_ORDER = Tables.T_CARD.getNextOrder();
                    card.N_IMAGE_ID = 260;
                    card.N_HIDE = false;
                    card.N_REMOVE_MARKER = false;

                    card.insert();
                } else {
                    card.N_HIDE = false;
                    card.N_REMOVE_MARKER = false;
                    card.insert();
                }
                activity.addCard(card);
            }
        } else if ("com.minedor.alarm.ACTION_HIDE_PEBBLE".equals(intent.getAction())) {
            // The badge is updated only when a matching fragment was found and animated out. The
            // stored "pebble" row is removed either way.
            Tables.T_CARD card = activity.cards.getItemForId("pebble");

            if (card != null) {
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        MainApplication.updateAppBadge();
                        break;
                    }

            }
            card = Tables.T_CARD.getCard("pebble");
            if (card != null)
                card.remove();
        } else if ("com.minedor.alarm.ACTION_SHOW_MISSED_CALL".equals(intent.getAction())) {
            // Follows the same create-or-reset pattern with id "missed_call".
            Tables.T_CARD card = activity.cards.getItemForId("missed_call");

            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = "missed_call";
                card.N_TITLE = activity.getResources().getString(StringIds.missed_call);
                card.N_COLOR = -68665;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_IMAGE_ID = 261;
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }
            activity.addCard(card);
        } else if ("com.minedor.alarm.ACTION_HIDE_MISSED_CALL".equals(intent.getAction())) {
            // Same hide pattern as "pebble": the animation and badge update depend on the
            // in-memory card, and the stored row is then removed by id.
            Tables.T_CARD card = activity.cards.getItemForId("missed_call");

            if (card != null) {
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        MainApplication.updateAppBadge();
                        break;
                    }

            }
            card = Tables.T_CARD.getCard("missed_call");
            if (card != null)
                card.remove();
        } else if ("com.minedor.alarm.ACTION_SHOW_ALARM_CLOCK".equals(intent.getAction())) {
            // Same create-or-reset pattern with id "alarm_clock", adding a palette value to the
            // new card.
            Tables.T_CARD card = activity.cards.getItemForId("alarm_clock");

            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = "alarm_clock";
                card.N_TITLE = activity.getResources().getString(StringIds.alarm_clock);
                card.N_COLOR = -68665;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_IMAGE_ID = 271;
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.N_PALETTE = 18;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }
            activity.addCard(card);
        } else if ("com.minedor.alarm.ACTION_HIDE_ALARM_CLOCK".equals(intent.getAction())) {
            Tables.T_CARD card = activity.cards.getItemForId("alarm_clock");

            if (card != null) {

                // The alarm sound is stopped before the fragment leaves, but only when the card is
                // in the in-memory list.
                AlarmClockBroadcast.stopAlarmSound();
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        MainApplication.updateAppBadge();
                        break;
                    }

            }
            card = Tables.T_CARD.getCard("alarm_clock");
            if (card != null)
                card.remove();
        } else if ("com.minedor.alarm.ACTION_SHOW_CHAT".equals(intent.getAction())) {
            // Same create-or-reset pattern with id "chat".
            Tables.T_CARD card = activity.cards.getItemForId("chat");

            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = "chat";
                card.N_TITLE = activity.getResources().getString(StringIds.chat_fragment_title);
                card.N_COLOR = -1;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_IMAGE_ID = 513;
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.N_PALETTE = 1;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }
            activity.addCard(card);
        } else if ("com.minedor.alarm.ACTION_HIDE_CHAT".equals(intent.getAction())) {
            // Hiding chat skips the badge update. The loop only runs when the in-memory card
            // exists, and the stored row is removed independently.
            Tables.T_CARD card = activity.cards.getItemForId("chat");

            if (card != null)
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        break;
                    }
            card = Tables.T_CARD.getCard("chat");
            if (card != null)
                card.remove();
        } else if ("com.minedor.alarm.ACTION_SHOW_TIMERS".equals(intent.getAction())) {
            // Same create-or-reset pattern with id "timers".
            Tables.T_CARD card = activity.cards.getItemForId("timers");

            if (card == null) {
                card = new Tables.T_CARD();
                card.N_ID = "timers";
                card.N_TITLE = activity.getResources().getString(StringIds.timers);
                card.N_COLOR = -1;
                card.N_ORDER = Tables.T_CARD.getNextOrder();
                card.N_IMAGE_ID = 514;
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.N_PALETTE = 17;

                card.insert();
            } else {
                card.N_HIDE = false;
                card.N_REMOVE_MARKER = false;
                card.insert();
            }
            activity.addCard(card);
        } else if ("com.minedor.alarm.ACTION_HIDE_TIMERS".equals(intent.getAction())) {
            // Like chat: the fragment is animated out without a badge update, then the stored
            // "timers" row is removed by id.
            Tables.T_CARD card = activity.cards.getItemForId("timers");

            if (card != null)
                for (BaseCardFragment fragment : activity.cardFragments)
                    if (fragment.getCard().N_ID.equals(card.N_ID)) {
                        activity.animateCardOut(fragment);
                        break;
                    }
            card = Tables.T_CARD.getCard("timers");
            if (card != null)
                card.remove();
        }
    }
}
