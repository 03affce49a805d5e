/*
 * Click handler for MainActivity controls, where the action code given at construction picks the
 * behaviour: open search, toggle card edit mode, open settings, launch sorting, show an add-card
 * sheet, or by default open a toolbar category screen chosen by the clicked view's id. Branches
 * work directly on the activity's shared fields such as cards, popupFactory, cardListAdapter and
 * searchView. The add-card branch builds a fresh ActionSheetFragment, adds an optional row for
 * each card type that preferences or the current card list leave available, then appends fixed
 * new-reminder and new-list rows and shows the sheet.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SortActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;

public final class MainClickListener implements View.OnClickListener {
    public final int actionCode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int ac) {
        this.actionCode = ac;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int ac = this.actionCode;
        MainActivity ma = this.activity;

        switch (ac) {
            case 0:
                MainApplication.exitEditMode();
                Intent intent = new Intent(ma, SearchActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing SearchActivity to the front instead
                // of starting a second copy on the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ma.launchForResult(intent, 263);
                return;
            case 1:
                ma.cardListAdapter.toggleEditMode(ma.editModeButton);
                return;
            case 2:
                ma.openSettings();
                return;
            case 3:
                ma.resultLauncher.launch(new Intent(ma, SortActivity.class));
                // Disabling the button right after launching blocks a second tap from launching
                // sorting again; after 700 ms a DelayedShowTask with code 1 runs on the view's
                // thread.
                view.setEnabled(false);
                view.postDelayed(new DelayedShowTask(view, 1), 700L);
                return;
            case 4:
                boolean refreshPending = MainActivity.refreshPending;
                MainActivity ma2 = this.activity;
                // RewardedAdManager2.requestLoad and SyncTracker.start run only when Nklib.func3
                // returns true for the activity and AdBlockDetector reports no detection; this
                // happens on every click, before the sheet checks below.
                if (Nklib.func3(ma2)) {
                    if (!AdBlockDetector.isDetected()) {
                        RewardedAdManager.INSTANCE.getClass();
                        RewardedAdManager2.INSTANCE.requestLoad();
                        SyncTracker.INSTANCE.start();
                    }
                }
                // If a sheet is already showing, the click does nothing further, so repeated taps
                // cannot stack sheets.
                if (ma2.popupFactory == null || !ma2.popupFactory.showing) {
                    MainActivity m = this.activity;
                    // The card limit is inclusive: at 99 cards the sheet opens, at 100 or more a
                    // toast is shown and no sheet is built.
                    if (m.cards.size() >= 100) {
                        Utils.showToast(StringIds.max_list_exceeded);
                        return;
                    }
                    // A new sheet is created on each accepted click, replacing the reference to
                    // any earlier one that is no longer showing.
                    m.popupFactory = ActionSheetFragment.create(m);
                    if (MainApplication.isDarkThemeActive()) {
                        m.popupFactory.setDarkBackground(-16777216);
                        m.popupFactory.setItemColors();
                        m.popupFactory.setItemBackground();
                        m.popupFactory.setCancelColor();
                    }
                    m.popupFactory.setCancelText(StringIds.cancel);
                    SharedPreferences prefs = MainApplication.getAppPreferences();
                    // The scheduled row needs scheduled_fragment stored as false (it defaults to
                    // true) and toolbar 13 disabled; the missed call, birthdays and planning
                    // checks default to false, so those rows appear until their preference is set
                    // to true.
                    if (!prefs.getBoolean("scheduled_fragment", true) &&
                            !MainApplication.isToolbar13Enabled()) {
                        m.showPopup("sheduled", StringIds.scheduled,
                                DrawableResources.ic_schedulled,
                                new AddCardAction(m, 11),
                                true);
                    }
                    SharedPreferences prefs2 = MainApplication.getAppPreferences();
                    if (!prefs2.getBoolean("missed_call", false)) {
                        m.showPopup("missed_call", StringIds.missed_call,
                                DrawableResources.ic_missed_call_gray,
                                new AddCardAction(m, 12),
                                true);
                    }
                    SharedPreferences prefs3 = MainApplication.getAppPreferences();
                    if (!prefs3.getBoolean("birthdays_card", false)) {
                        m.showPopup("4", StringIds.birthdays_card,
                                DrawableResources.ic_birthday,
                                new AddCardAction(m, 13),
                                true);
                    }
                    // The calendar row is added on every opening, with no preference check.
                    m.showPopup("calendar", StringIds.calendar,
                            DrawableResources.ic_google_calendar,
                            new AddCardAction(m, 14),
                            true);
                    SharedPreferences prefs4 = MainApplication.getAppPreferences();
                    // Here the default is what T_CARD.cardPresent reports for pebble, so with no
                    // stored value an existing card hides the row; the row also needs the checked
                    // package to be installed.
                    if (!prefs4.getBoolean("pebble_card", Tables.T_CARD.cardPresent("pebble"))) {
                        if (Utils.isPackageInstalled("com.getpebble.android.basalt", m.getPackageManager()))
                            m.showPopup("pebble", StringIds.pebble_card,
                                    DrawableResources.button_add_blue,
                                    new AddCardAction(m, 15),
                                    true);
                    }
                    // The trash row is the only optional row added with false as the last argument
                    // to showPopup.
                    if (!MainApplication.isTrashCardEnabled()) {
                        m.showPopup("5", StringIds.trash_card,
                                DrawableResources.ic_trash_gray,
                                new AddCardAction(m, 16),
                                false);
                    }
                    SharedPreferences prefs5 = MainApplication.getAppPreferences();
                    if (!prefs5.getBoolean("planning_fragment", false)) {
                        m.showPopup("planning", StringIds.planning_card,
                                DrawableResources.ic_planning,
                                new AddCardAction(m, 17),
                                true);
                    }
                    // Alarm clock and timers rows are offered only while no card with that id is
                    // in the list.
                    Tables.T_CARD sample = m.cards.getItemForId("alarm_clock");
                    if (sample == null)
                        m.showPopup("alarm_clock", StringIds.alarm_clock,
                                DrawableResources.ic_icon9,
                                new AddCardAction(m, 18),
                                true);
                    Tables.T_CARD timersCard = m.cards.getItemForId("timers");
                    if (timersCard == null)
                        m.showPopup("timers", StringIds.timers,
                                DrawableResources.ic_timers,
                                new AddCardAction(m, 19),
                                true);
                    SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();
                    editor.putBoolean("chat_fragment_disable", false).apply();
                    // Because apply() updates the in-memory preferences at once, the value written
                    // just above is read back as false, so in practice only chat_fragment decides
                    // whether the chat row appears.
                    if (!MainApplication.getAppPreferences().getBoolean("chat_fragment_disable", false) &&
                            !MainApplication.getAppPreferences().getBoolean("chat_fragment", false))
                        m.showPopup("chat", StringIds.chat_fragment_title,
                                DrawableResources.ic_chatgpt_color,
                                new AddCardAction(m, 20),
                                true);
                    // The reminder and new-list rows are always added last, after the optional
                    // ones, styled alike with bold font, an icon and a text color chosen by the
                    // dark theme.
                    RippleRow newEntryRow = m.popupFactory.createItem(StringIds.reminder, "NEW_REMINDER");
                    newEntryRow.setOnClick(new MainActivityCallback(m));
                    newEntryRow.setTypeface(MainApplication.getFontBold());
                    newEntryRow.setIcon(DrawableResources.ic_clock_gray);
                    newEntryRow.setColor(MainApplication.isDarkThemeActive() ? -10758277 : -12102295);

                    RippleRow newShoppingListRow = m.popupFactory.createItem(StringIds.new_list, "NEW_LIST");
                    newShoppingListRow.setOnClick(new AdLoadListener(m));
                    newShoppingListRow.setTypeface(MainApplication.getFontBold());
                    newShoppingListRow.setIcon(DrawableResources.ic_new_list);
                    newShoppingListRow.setColor(MainApplication.isDarkThemeActive() ? -10758277 : -12102295);
                    m.popupFactory.show();
                    return;
                } else {
                    return;
                }
            default:
                // Any other action code acts as the toolbar button handler: the view id maps to
                // the type extra for ToolbarCategoryActivity as today 0, scheduled 1, all 2 and
                // overdue 3, and an unmatched id only hides the search cursor.
                ma.searchView.setCursorVisible(false);
                int viewId = view.getId();
                if (viewId == ViewIds.today_button) {
                    Intent intentToday = new Intent(ma, ToolbarCategoryActivity.class);
                    intentToday.putExtra("type", 0);
                    ma.startActivity(intentToday);
                } else if (viewId == ViewIds.scheduled_button) {
                    Intent intentScheduled = new Intent(ma, ToolbarCategoryActivity.class);
                    intentScheduled.putExtra("type", 1);
                    ma.startActivity(intentScheduled);
                } else if (viewId == ViewIds.overdue_button) {
                    Intent intentOverdue = new Intent(ma, ToolbarCategoryActivity.class);
                    intentOverdue.putExtra("type", 3);
                    ma.startActivity(intentOverdue);
                } else if (viewId == ViewIds.all_button) {
                    Intent intentAll = new Intent(ma, ToolbarCategoryActivity.class);
                    intentAll.putExtra("type", 2);
                    ma.startActivity(intentAll);
                }
                return;
        }
    }
}
