/*
 * Builds and handles the overflow action sheet of a card fragment. onClick creates a sheet only
 * when none is showing, fills it with rows chosen by the card's kind, passcode state, id and
 * completed items, and registers this object on each row. When a row is picked, onActionSelected
 * matches the row's title against the key strings given to createItem. It then does one of four
 * things: writes preferences and broadcasts an action intent, opens a question or reminder dialog
 * tracked in the fragment's dialog field, shares the card as text, or opens settings.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.UUID;

public final class CardMenuHandler implements View.OnClickListener, ActionListener {

    /**
     * Fragment whose card, adapter, dialog and action sheet fields both methods read and replace.
     */
    public final CardFragment2 fragment;

    public CardMenuHandler(CardFragment2 cardFragment) {
        this.fragment = cardFragment;
    }

    @Override
    public final void onActionSelected(RippleRow rippleRow) {
        CardFragment2 cardFragment = this.fragment;
        // The title is compared with the key strings that onClick passes to createItem; a title
        // that matches none of them does nothing.
        String str = rippleRow.title;
        if ("HIDE_TRASH".equals(str)) {
            // Each hide branch turns off that card's preference flag with an asynchronous apply,
            // then broadcasts the card's action intent from the application context.
            MainApplication.getAppPreferences().edit().putBoolean("trash_card", false).apply();
            MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_TRASH"));
        } else if ("EMPTY_TRASH".equals(str)) {
            // Any dialog the fragment still holds is dismissed and cleared before the new one
            // takes its place, so the fragment tracks one dialog at a time.
            Dialog dialog = cardFragment.dialog;
            if (dialog != null) {
                dialog.dismiss();
                cardFragment.dialog = null;
            }
            // Nothing is deleted in this branch; the question dialog only receives a listener
            // built on this handler.
            QuestionDialog questionDialog = new QuestionDialog(MainApplication.getCurrentActivity(), StringIds.delete_items_permanently, new EmptyTrashListener(this));
            cardFragment.dialog = questionDialog;
            questionDialog.show();
        } else if ("HIDE_BIRTHDAY".equals(str)) {
            MainApplication.getAppPreferences().edit().putBoolean("birthdays_card", false).apply();
            MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_BIRTHDAYS"));
        } else if ("HIDE_CALENDAR".equals(str)) {
            MainApplication.getAppPreferences().edit().putBoolean("calendar_card", false).apply();
            Intent actionIntent = Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_CALENDAR");
            // Unlike the other hide actions, this broadcast carries the card's calendar id under
            // the calendarId extra.
            actionIntent.putExtra("calendarId", cardFragment.card.N_CALENDAR_ID);
            MainApplication.getAppContext().sendBroadcast(actionIntent);
        } else if ("HIDE_MISSEDCALL".equals(str)) {
            MainApplication.getAppPreferences().edit().putBoolean("missed_call", false).apply();
            MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_MISSED_CALL"));
        } else if ("HIDE_PEBBLE".equals(str)) {
            MainApplication.getAppPreferences().edit().putBoolean("pebble_card", false).apply();
            MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_PEBBLE"));
        } else if ("DELETE_CARD".equals(str)) {
            Dialog dialog2 = cardFragment.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
                cardFragment.dialog = null;
            }
            // ConfirmActionListener is built with 0 here and with 1 in the send-to-notification
            // branch, so one class serves both confirmations.
            QuestionDialog questionDialog2 = new QuestionDialog(MainApplication.getCurrentActivity(), StringIds.dialog_delete_list, new ConfirmActionListener(this, 0));
            cardFragment.dialog = questionDialog2;
            questionDialog2.show();
        } else if ("HIDE_DONE".equals(str)) {
            cardFragment.listAdapter.hideCompleted();
            // Filter state lives in three int preferences per card, keyed by a prefix plus the
            // card id. For card id 7 the keys are show_complected_7, show_only_overdue_7 and
            // show_only_today_7, and hiding sets all three to 0.
            MainApplication.getAppPreferences().edit().putInt("show_complected_" + cardFragment.card.N_ID, 0).apply();
            MainApplication.getAppPreferences().edit().putInt("show_only_overdue_" + cardFragment.card.N_ID, 0).apply();
            MainApplication.getAppPreferences().edit().putInt("show_only_today_" + cardFragment.card.N_ID, 0).apply();
            // The list is refreshed last, after the adapter and the stored flags both hold the new
            // state.
            cardFragment.refreshList();
        } else if ("SHOW_DONE".equals(str)) {
            cardFragment.listAdapter.showCompleted();
            // Showing completed sets only the first flag to 1 and still zeroes the overdue-only
            // and today-only flags.
            MainApplication.getAppPreferences().edit().putInt("show_complected_" + cardFragment.card.N_ID, 1).apply();
            MainApplication.getAppPreferences().edit().putInt("show_only_overdue_" + cardFragment.card.N_ID, 0).apply();
            MainApplication.getAppPreferences().edit().putInt("show_only_today_" + cardFragment.card.N_ID, 0).apply();
            cardFragment.refreshList();
        } else if ("SEND_TO_NOTIFICATION".equals(str)) {
            Dialog dialog3 = cardFragment.dialog;
            // Unlike the other dialog branches, this one dismisses a held dialog only while it is
            // showing; otherwise the reference is just overwritten below.
            if (dialog3 != null && dialog3.isShowing()) {
                cardFragment.dialog.dismiss();
                cardFragment.dialog = null;
            }
            QuestionDialog questionDialog3 = new QuestionDialog(MainApplication.getCurrentActivity(), StringIds.dialog_send_to_notification, new ConfirmActionListener(this, 1));
            cardFragment.dialog = questionDialog3;
            questionDialog3.show();
        } else if ("CARD_LOCK".equals(str) || "CARD_UNLOCK".equals(str)) {
            // Lock and unlock share one path: the fragment's lock click listener runs with a null
            // view.
            cardFragment.lockClickListener.onClick(null);
        } else if ("SHARE".equals(str)) {
            // With a null card nothing is shared. Otherwise a plain-text send intent carrying the
            // card's share string goes through a chooser titled with the dispatch method string.
            if (cardFragment.card != null) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", cardFragment.card.toShareString());
                intent.setType("text/plain");
                cardFragment.startActivity(Intent.createChooser(intent, cardFragment.getString(StringIds.dispatch_method)));
            }
        } else if ("NEW_REMINDER".equals(str)) {
            Tables.T_REMINDER t_reminder = new Tables.T_REMINDER();
            // A new reminder gets a random UUID as its id, the card's id, a never recurrence, and
            // a notification id and order from the reminder table. The list defaults for this card
            // are applied after that.
            String uuid = UUID.randomUUID().toString();
            t_reminder.N_ID = uuid;
            t_reminder.N_CARD_ID = cardFragment.card.N_ID;
            t_reminder.N_RRULE = "never";
            t_reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
            t_reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
            Utils.setDefaultsListReminder(cardFragment.card.N_ID, t_reminder);
            ReminderDialog reminderDialog = new ReminderDialog(t_reminder);
            // The change listener is attached before show, and the card is expanded before the
            // dialog appears.
            reminderDialog.calendarHelper = new ReminderChangeListener(this, t_reminder);
            cardFragment.setExpanded(true);
            reminderDialog.show();
        } else if ("SETTINGS".equals(str)) {
            // A MainActivity that is current and available opens settings itself. Otherwise
            // SettingsActivity is started from the application context, and nothing happens when
            // that context is null.
            if (MainApplication.getCurrentActivity() instanceof MainActivity && !MainApplication.isCurrentActivityUnavailable()) {
                ((MainActivity) MainApplication.getCurrentActivity()).openSettings();
            } else if (MainApplication.getAppContext() != null) {
                Intent intent2 = new Intent(MainApplication.getAppContext(), SettingsActivity.class);
                // NEW_TASK is required when starting an activity from a non-activity context.
                // CLEAR_TOP with SINGLE_TOP brings back an existing settings instance instead of
                // stacking another.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MainApplication.getAppContext().startActivity(intent2);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        CardFragment2 cardFragment = this.fragment;
        ActionSheetFragment swipeState = cardFragment.actionSheet;
        // A tap while a sheet is showing does nothing, and no sheet is built without a current
        // activity, so a second tap cannot open a second sheet.
        if (swipeState == null || !swipeState.showing) {
            if (MainApplication.getCurrentActivity() != null) {
                cardFragment.actionSheet = ActionSheetFragment.create(MainApplication.getCurrentActivity());
                // The back key and the tablet reach the sheet as the card's header delegate.
                cardFragment.headerDelegate = cardFragment.actionSheet;
                // In dark theme the background, item colors, item background and cancel color are
                // all set before any row is added.
                if (MainApplication.isDarkThemeActive()) {
                    cardFragment.actionSheet.setDarkBackground(-16777216);
                    cardFragment.actionSheet.setItemColors();
                    cardFragment.actionSheet.setItemBackground();
                    cardFragment.actionSheet.setCancelColor();
                }
                cardFragment.actionSheet.setCancelText(StringIds.cancel);
                // Three outcomes: a special card gets trash rows, and a passcode-locked card gets
                // no rows and shows only the cancel text. Any other card gets the full menu below.
                if (cardFragment.isSpecialCard()) {
                    // Empty trash is offered only when the list has items; the hide row is offered
                    // either way.
                    if (cardFragment.listAdapter.items.size() > 0) {
                        RippleRow createItem = cardFragment.actionSheet.createItem(StringIds.empty_trash, "EMPTY_TRASH");
                        createItem.setOnClick(this);
                        createItem.setTypeface(MainApplication.getFontRegular());
                        createItem.setIcon(DrawableResources.button_trash);
                        createItem.setColor(-2349530);
                    }
                    RippleRow createItem2 = cardFragment.actionSheet.createItem(StringIds.hide_the_list, "HIDE_TRASH");
                    createItem2.setOnClick(this);
                    createItem2.setTypeface(MainApplication.getFont());
                    createItem2.setIcon(DrawableResources.button_invisibile);
                    createItem2.setColor(-14326805);
                } else if (!cardFragment.passcodeLocked) {
                    RippleRow createItem3 = cardFragment.actionSheet.createItem(StringIds.send_to_notifications, "SEND_TO_NOTIFICATION");
                    createItem3.setOnClick(this);
                    createItem3.setTypeface(MainApplication.getFont());
                    createItem3.setIcon(DrawableResources.button_up);
                    // A card with a passcode offers to remove it, and one without offers to set
                    // one; both keys reach the same lock listener.
                    if (cardFragment.card.N_PASSCODE != null) {
                        RippleRow createItem4 = cardFragment.actionSheet.createItem(StringIds.remove_protection, "CARD_UNLOCK");
                        createItem4.setOnClick(this);
                        createItem4.setTypeface(MainApplication.getFont());
                        createItem4.setIcon(DrawableResources.button_padlock_open);
                    } else {
                        RippleRow createItem5 = cardFragment.actionSheet.createItem(StringIds.set_protection, "CARD_LOCK");
                        createItem5.setOnClick(this);
                        createItem5.setTypeface(MainApplication.getFont());
                        createItem5.setIcon(DrawableResources.button_padlock_lock);
                    }
                    RippleRow createItem6 = cardFragment.actionSheet.createItem(StringIds.share_text, "SHARE");
                    createItem6.setOnClick(this);
                    createItem6.setTypeface(MainApplication.getFont());
                    createItem6.setIcon(DrawableResources.button_share);
                    // The completed toggle appears only when the adapter reports completed items,
                    // and it offers the opposite of what is shown now.
                    if (cardFragment.listAdapter.hasCompleted(true)) {
                        boolean k = cardFragment.listAdapter.isShowingCompleted();
                        if (k) {
                            RippleRow createItem7 = cardFragment.actionSheet.createItem(StringIds.hide_complected, "HIDE_DONE");
                            createItem7.setOnClick(this);
                            createItem7.setTypeface(MainApplication.getFont());
                            createItem7.setIcon(DrawableResources.button_invisibile);
                        } else {
                            RippleRow createItem8 = cardFragment.actionSheet.createItem(StringIds.show_complected, "SHOW_DONE");
                            createItem8.setOnClick(this);
                            createItem8.setTypeface(MainApplication.getFont());
                            createItem8.setIcon(DrawableResources.button_visibile);
                        }
                    }
                    // Card id 1 gets neither a hide nor a delete row. Id 4, calendar ids,
                    // missed_call and one more fixed id each get a hide row with their own key,
                    // and any other id gets a delete row.
                    if (!"1".equals(cardFragment.card.N_ID)) {
                        if (TextUtils.equals("4", cardFragment.card.N_ID)) {
                            RippleRow createItem9 = cardFragment.actionSheet.createItem(StringIds.hide_the_list, "HIDE_BIRTHDAY");
                            createItem9.setOnClick(this);
                            createItem9.setTypeface(MainApplication.getFont());
                            createItem9.setIcon(DrawableResources.button_invisibile);
                            createItem9.setColor(-14326805);
                        } else if (MainApplication.isCalendarId(cardFragment.card.N_ID)) {
                            RippleRow createItem10 = cardFragment.actionSheet.createItem(StringIds.hide_the_list, "HIDE_CALENDAR");
                            createItem10.setOnClick(this);
                            createItem10.setTypeface(MainApplication.getFont());
                            createItem10.setIcon(DrawableResources.button_invisibile);
                            createItem10.setColor(-14326805);
                        } else if (TextUtils.equals("missed_call", cardFragment.card.N_ID)) {
                            RippleRow createItem11 = cardFragment.actionSheet.createItem(StringIds.hide_the_list, "HIDE_MISSEDCALL");
                            createItem11.setOnClick(this);
                            createItem11.setTypeface(MainApplication.getFont());
                            createItem11.setIcon(DrawableResources.button_invisibile);
                            createItem11.setColor(-14326805);
                        } else if (TextUtils.equals("pebble", cardFragment.card.N_ID)) {
                            RippleRow createItem12 = cardFragment.actionSheet.createItem(StringIds.hide_the_list, "HIDE_PEBBLE");
                            createItem12.setOnClick(this);
                            createItem12.setTypeface(MainApplication.getFont());
                            createItem12.setIcon(DrawableResources.button_invisibile);
                            createItem12.setColor(-14326805);
                        } else {
                            RippleRow createItem13 = cardFragment.actionSheet.createItem(StringIds.delete_list, "DELETE_CARD");
                            createItem13.setOnClick(this);
                            createItem13.setTypeface(MainApplication.getFontBold());
                            createItem13.setIcon(DrawableResources.button_trash);
                            createItem13.setColor(-2349530);
                        }
                    }
                    // Every card that is neither special nor locked gets the reminder row, and its
                    // color depends on the theme.
                    RippleRow createItem14 = cardFragment.actionSheet.createItem(StringIds.reminder, "NEW_REMINDER");
                    createItem14.setOnClick(this);
                    createItem14.setTypeface(MainApplication.getFontBold());
                    createItem14.setIcon(DrawableResources.ic_clock_gray);
                    createItem14.setColor(MainApplication.isDarkThemeActive() ? -10758277 : -12102295);
                    // Settings is offered only on the card whose id equals the default list id;
                    // TextUtils.equals also accepts null on either side.
                    if (TextUtils.equals(cardFragment.card.N_ID, MainApplication.getDefaultListOrNull())) {
                        RippleRow createItem15 = cardFragment.actionSheet.createItem(StringIds.settings, "SETTINGS");
                        createItem15.setOnClick(this);
                        createItem15.setTypeface(MainApplication.getFontRegular());
                        createItem15.setIcon(DrawableResources.settings_button);
                    }
                }
                // Show runs inside the activity check, so it is reached whichever of the three
                // layouts was built.
                cardFragment.actionSheet.show();
            }
        }
    }
}
