/*
 * Click handler for the tablet activity, where the action code picks the behavior. Code 0 toggles
 * the panel and codes 1 and 2 open settings. Code 3 animates the card fragment out and, in
 * portrait, slides the list in. Code 4 leaves edit mode and opens search. Any other value builds
 * and shows an add-card action sheet. It reads and writes TabletActivity fields directly, so those
 * views and objects must already exist when a click arrives.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;

public final class TabletClickListener2 implements View.OnClickListener {
    public final TabletActivity activity;
    /**
     * Fixed at construction; any value outside 0 to 4 falls to the action-sheet branch.
     */
    public final int action;

    public TabletClickListener2(TabletActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                boolean introPending = TabletActivity.introPending;
                activity.togglePanelAnimated();
                return;
            }
            // Actions 1 and 2 behave the same, passing the clicked view to showSettings.
            case 1:
                activity.showSettings(view);
                return;
            case 2:
                activity.showSettings(view);
                return;
            case 3: {
                // A null fragment skips only the card animation; the list logic below still runs.
                BaseCardFragment cardFragment = activity.cardFragment;
                if (cardFragment != null) {
                    cardFragment.animateOut();
                    // animateIn runs only when the fragment still reports showing after animateOut
                    // was started.
                    if (activity.cardFragment.isShowing()) {
                        activity.cardFragment.animateIn();
                    }
                }
                DecelerateInterpolator decelerateInterpolator = activity.decelerateInterpolator;
                // In landscape this action only affects the card fragment and returns without
                // touching the list.
                if (Utils.isPortraitOrientation()) {
                    activity.listOpen = true;
                    activity.listClosing = true;
                    // Pending panel animations are cancelled before new ones start on the same
                    // views.
                    activity.cancelPanelAnimations();
                    activity.listScrim.setVisibility(View.VISIBLE);
                    activity.listHolder.setVisibility(View.VISIBLE);
                    // Each bringToFront call moves its view to the top, so this order leaves the
                    // minimized layout above the list holder, and the list holder above the scrim.
                    activity.listScrim.bringToFront();
                    activity.listHolder.bringToFront();
                    activity.minimizedLayout.bringToFront();
                    activity.settingsButton2.setVisibility(View.INVISIBLE);
                    // Start state: the scrim is transparent, the list is shifted by
                    // getListHiddenOffset and the minimized layout is fully opaque; the animations
                    // below move each to its end state.
                    activity.listScrim.setAlpha(0.0f);
                    activity.listHolder.setTranslationX(activity.getListHiddenOffset());
                    activity.minimizedLayout.setVisibility(View.VISIBLE);
                    activity.minimizedLayout.setAlpha(1.0f);
                    // The scrim fade-in and list slide take 260 ms, while the minimized layout
                    // fades out in 130 ms, half that. TabletActionRunnable action 3 runs when the
                    // fade ends, and action 4 runs when the slide ends.
                    activity.listScrim.animate().alpha(1.0f).setDuration(260).setInterpolator(decelerateInterpolator).start();
                    activity.minimizedLayout.animate().alpha(0.0f).setDuration(130).setInterpolator(decelerateInterpolator).withEndAction(new TabletActionRunnable(activity, 3)).start();
                    activity.listHolder.animate().translationX(0.0f).setDuration(260).setInterpolator(decelerateInterpolator).withEndAction(new TabletActionRunnable(activity, 4)).start();
                    return;
                }
                return;
            }
            case 4: {
                MainApplication.exitEditMode();
                Intent intent = new Intent(activity, SearchActivity.class);
                // If a SearchActivity is already in the task, the activities above it are cleared
                // and that instance is reused rather than a new one started.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.launchForResult(intent, 263);
                return;
            }
            default: {
                boolean introPending = TabletActivity.introPending;
                TabletActivity tabletActivity = activity;
                // Ad and sync loads are requested only when Nklib.func2 and
                // AdBlockDetector.isDetected both return false.
                if (!Nklib.func2(tabletActivity) && !AdBlockDetector.isDetected()) {
                    RewardedAdManager2.INSTANCE.requestLoad();
                    SyncTracker.INSTANCE.requestLoad();
                }
                ActionSheetFragment factory = tabletActivity.popupFactory;
                // A new sheet is built only when none exists or the previous one is not showing; a
                // click while one is showing does nothing further.
                if (factory == null || !factory.showing) {
                    ActionSheetFragment factory2 = ActionSheetFragment.create(tabletActivity);
                    tabletActivity.popupFactory = factory2;
                    // The margin is 8 dp converted to pixels by the new factory.
                    factory2.marginPx = factory2.dpToPx(8.0f);
                    // Dark-theme styling is applied to the factory before any rows are added.
                    if (MainApplication.isDarkThemeActive()) {
                        tabletActivity.popupFactory.setDarkBackground(-16777216);
                        tabletActivity.popupFactory.setItemColors();
                        tabletActivity.popupFactory.setItemBackground();
                        tabletActivity.popupFactory.setCancelColor();
                    }
                    tabletActivity.popupFactory.setCancelText(StringIds.cancel);
                    // The scheduled entry appears only when scheduled_fragment is stored as false
                    // (its default is true) and isToolbar13Enabled returns false.
                    if (!MainApplication.getAppPreferences().getBoolean("scheduled_fragment", true) && !MainApplication.isToolbar13Enabled()) {
                        tabletActivity.showMessagePopup("sheduled", StringIds.scheduled, DrawableResources.ic_schedulled, new TabletActionRunnable(tabletActivity, 8), true);
                    }
                    // The missed-call, birthdays and planning entries appear while their flag is
                    // false or unset.
                    if (!MainApplication.getAppPreferences().getBoolean("missed_call", false)) {
                        tabletActivity.showMessagePopup("missed_call", StringIds.missed_call, DrawableResources.ic_missed_call_gray, new TabletActionRunnable(tabletActivity, 9), true);
                    }
                    if (!MainApplication.getAppPreferences().getBoolean("birthdays_card", false)) {
                        tabletActivity.showMessagePopup("4", StringIds.birthdays_card, DrawableResources.ic_birthday, new TabletActionRunnable(tabletActivity, 10), true);
                    }
                    // The calendar entry is added on every build.
                    tabletActivity.showMessagePopup("calendar", StringIds.calendar, DrawableResources.ic_google_calendar, new TabletActionRunnable(tabletActivity, 11), true);
                    // This entry needs its flag to be false, where the default is whether T_CARD
                    // reports a card for that key, and the named package must be installed.
                    if (!MainApplication.getAppPreferences().getBoolean("pebble_card", Tables.T_CARD.cardPresent("pebble")) && Utils.isPackageInstalled("com.getpebble.android.basalt", tabletActivity.getPackageManager())) {
                        tabletActivity.showMessagePopup("pebble", StringIds.pebble_card, DrawableResources.button_add_blue, new TabletActionRunnable(tabletActivity, 12), true);
                    }
                    // The trash entry is added only while the trash card is disabled, and it alone
                    // passes false as the last argument.
                    if (!MainApplication.isTrashCardEnabled()) {
                        tabletActivity.showMessagePopup("5", StringIds.trash_card, DrawableResources.ic_trash_gray, new TabletActionRunnable(tabletActivity, 13), false);
                    }
                    if (!MainApplication.getAppPreferences().getBoolean("planning_fragment", false)) {
                        tabletActivity.showMessagePopup("planning", StringIds.planning_card, DrawableResources.ic_planning, new TabletActionRunnable(tabletActivity, 14), true);
                    }
                    // The alarm clock entry is offered only when the card adapter has no item
                    // tagged alarm_clock.
                    if (tabletActivity.cardAdapter.findByTag("alarm_clock") == null) {
                        tabletActivity.showMessagePopup("alarm_clock", StringIds.alarm_clock, DrawableResources.ic_icon9, new TabletActionRunnable(tabletActivity, 15), true);
                    }
                    // The chat entry requires both chat_fragment_disable and chat_fragment to be
                    // false or unset.
                    if (!MainApplication.getAppPreferences().getBoolean("chat_fragment_disable", false) && !MainApplication.getAppPreferences().getBoolean("chat_fragment", false)) {
                        tabletActivity.showMessagePopup("chat", StringIds.chat_fragment_title, DrawableResources.ic_chatgpt_color, new TabletActionRunnable(tabletActivity, 16), true);
                    }
                    // The reminder and new-list rows are added on every build, after the optional
                    // entries; each is bold, has its own click listener and takes its color from
                    // the current theme.
                    RippleRow item = tabletActivity.popupFactory.createItem(StringIds.reminder, "NEW_REMINDER");
                    item.setOnClick(new TabletClickListener3(tabletActivity));
                    item.setTypeface(MainApplication.getFontBold());
                    item.setIcon(DrawableResources.ic_clock_gray);
                    item.setColor(MainApplication.isDarkThemeActive() ? -10758277 : -12102295);
                    RippleRow item2 = tabletActivity.popupFactory.createItem(StringIds.new_list, "NEW_LIST");
                    item2.setOnClick(new TabletClickListener4(tabletActivity));
                    item2.setTypeface(MainApplication.getFontBold());
                    item2.setIcon(DrawableResources.ic_new_list);
                    item2.setColor(MainApplication.isDarkThemeActive() ? -10758277 : -12102295);
                    // show is called once, after all rows are configured.
                    tabletActivity.popupFactory.show();
                }
                return;
            }
        }
    }
}
