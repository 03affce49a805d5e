/*
 * Dispatches one Runnable on kind, so a single class can be posted for many unrelated actions:
 * animations, activity launches, floating-view display, permission requests, settings restarts and
 * a sound queue. Some cases chain more work by building a new UiActionRunnable with this instance
 * as target. Kind 12 chains kind 11 and kind 14 chains kind 13, and those later cases read the
 * first runnable's target back out. Kind 16 blocks its calling thread while each queued sound
 * plays.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.preference.Preference;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.floatingview.ReminderFloatingListView;
import com.minedor.alarm.floatingview.ReminderFloatingNotificationView;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.planning.PlanningDayView;
import com.minedor.alarm.preference.TogglePreferenceCompat;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.AddReminderActivity;

import java.util.concurrent.Semaphore;

/**
 * Runs one of several small UI or background actions chosen by kind. What target must be depends
 * on kind, and a mismatched pair fails with ClassCastException when run.
 * Kind 19 is library code, kept apart in UiActionRunnableLibraryCases.
 */
public final class UiActionRunnable implements Runnable {
    /**
     * Any kind without its own case takes the default branch, which expects a
     * SpeechProgressListener.
     */
    public final int kind;
    /**
     * For kinds 11 and 13 this is another UiActionRunnable, whose own target is unwrapped.
     */
    public final Object target;

    public UiActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PlanningFragment planningFragment = ((DoubleClickListener) obj).owner;
                // Passes animateOffset the glass layout's animator, its height divided by 2.5 and
                // truncated, and 200. A 500-pixel height gives an offset of 200.
                TextJoiner.animateOffset(planningFragment.glassLayout.animate(), (int) (planningFragment.glassLayout.getHeight() / 2.5d), 200);
                return;
            case 1:
                ((PlanningDayView) obj).dayNumberView.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200).start();
                return;
            case 2:
                ((ViewRefreshRunnable) obj).adapter.rebuildList(false, true);
                return;
            case 3:
                // The top_new_item preference picks the end to scroll to: position 0 when new
                // items go on top, otherwise the last visible reminder.
                boolean topNewItem = MainApplication.getAppPreferences().getBoolean("top_new_item", false);
                CardFragment2 listViewFragment = ((ReminderListAdapter) obj).cardFragment;
                if (topNewItem) {
                    listViewFragment.listView.smoothScrollToPosition(0);
                    return;
                }
                // With 5 visible reminders this scrolls to index 4; an empty list gives -1.
                listViewFragment.listView.smoothScrollToPosition(((ReminderListAdapter) obj).visibleReminders.size() - 1);
                return;
            case 4:
                ((ReminderRefreshTask) obj).run();
                return;
            case 5:
                // Kinds 5 and 6 do the same work from the cancel and close listeners, and a null
                // helper is skipped.
                CalendarHelper calendarHelper = ((CancelClickListener) obj).owner.calendarHelper;
                if (calendarHelper != null) {
                    calendarHelper.close();
                    return;
                }
                return;
            case 6:
                calendarHelper = ((CloseClickListener) obj).owner.calendarHelper;
                if (calendarHelper != null) {
                    calendarHelper.close();
                    return;
                }
                return;
            case 7:
                ListViewClickListener menuListener = (ListViewClickListener) obj;
                // Kinds 7 and 8 open the add-reminder and speech screens with toBackStack set.
                // CLEAR_TASK together with NEW_TASK clears the existing task before the new
                // activity starts.
                Intent intent = new Intent(menuListener.view.getContext(), AddReminderActivity.class);
                intent.putExtra("toBackStack", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                menuListener.view.getContext().startActivity(intent);
                return;
            case 8:
                menuListener = (ListViewClickListener) obj;
                intent = new Intent(menuListener.view.getContext(), SpeechActivity.class);
                intent.putExtra("toBackStack", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                menuListener.view.getContext().startActivity(intent);
                return;
            case 9:
                // The listener's container is cast to the list view here but to
                // ReminderFloatingView in kinds 13 and 14, so each kind needs a listener holding
                // the matching view.
                ReminderFloatingListView reminderFloatingListView = (ReminderFloatingListView) ((FloatingViewTouchListener) obj).container;
                intent = new Intent(reminderFloatingListView.getContext(), MainActivity.class);
                // NEW_TASK lets the start succeed from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reminderFloatingListView.getContext().startActivity(intent);
                return;
            case 10:
                ReminderFloatingNotificationView reminderFloatingNotificationView = (ReminderFloatingNotificationView) obj;
                reminderFloatingNotificationView.setVisibility(View.GONE);
                // The view is hidden first and then removed only when attached, because
                // WindowManager.removeView throws for an unattached view.
                if (ViewCompat.isAttachedToWindow(reminderFloatingNotificationView)) {
                    reminderFloatingNotificationView.windowManager.removeView(reminderFloatingNotificationView);
                    return;
                }
                return;
            case 11:
                // slide the floating icon back to the screen edge and remember its position
                ReminderFloatingView reminderFloatingView = (ReminderFloatingView) ((UiActionRunnable) obj).target;
                // Target x is the screen width minus 27 dp; on a 1080-pixel screen where 27 dp is
                // 81 pixels, that gives 999.
                int dpToPx = ReminderFloatingView.screenSizeOf(reminderFloatingView).x - Utils.dpToPx(27.0f);
                int i2 = reminderFloatingView.layoutParams.x;
                // The animated value is the distance still to travel, and SlideUpdateListener also
                // receives the starting x.
                ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{dpToPx - i2});
                ofInt.addUpdateListener(new SlideUpdateListener(this, i2));
                ofInt.setDuration(800);
                ofInt.start();
                // Stores the right edge minus half an icon and the vertical middle minus half an
                // icon, using screenSize. With a 1080x1920 screen and a 96-pixel icon, that is
                // 1032 and 912.
                MainApplication.getAppPreferences().edit().putInt("float_view_x", reminderFloatingView.screenSize.x - (reminderFloatingView.iconSize / 2)).putInt("float_view_y", (reminderFloatingView.screenSize.y / 2) - (reminderFloatingView.iconSize / 2)).apply();
                return;
            case 12:
                ReminderFloatingView reminderFloatingView2 = (ReminderFloatingView) obj;
                // Only a view at its default position is made visible and then slid to the edge,
                // by chaining kind 11 with this runnable as target. In both branches the icon
                // scales back to full size and the count is refreshed.
                if (reminderFloatingView2.defaultPosition) {
                    reminderFloatingView2.setVisibility(View.VISIBLE);
                    reminderFloatingView2.animate().scaleY(1.0f).scaleX(1.0f).setDuration(800).withEndAction(new UiActionRunnable(this, 11)).start();
                } else {
                    reminderFloatingView2.animate().scaleY(1.0f).scaleX(1.0f).setDuration(800).start();
                }
                reminderFloatingView2.updateCount();
                return;
            case 13:
                // toggle the floating reminder list: hide it when shown, otherwise style and attach it
                FloatingViewTouchListener floatingViewTouchListener = (FloatingViewTouchListener) ((UiActionRunnable) obj).target;
                ((ReminderFloatingView) floatingViewTouchListener.container).notificationView.hide();
                ReminderFloatingListView reminderFloatingListView2 = ((ReminderFloatingView) floatingViewTouchListener.container).listView;
                // An attached list is showing, so this tap hides it and returns.
                if (ViewCompat.isAttachedToWindow(reminderFloatingListView2)) {
                    ((ReminderFloatingView) floatingViewTouchListener.container).listView.hide();
                    return;
                }
                reminderFloatingListView2 = ((ReminderFloatingView) floatingViewTouchListener.container).listView;
                ExpandableListView expandableListView = reminderFloatingListView2.listView;
                TextView textView = reminderFloatingListView2.searchView;
                View view2 = reminderFloatingListView2.container;
                // Styling is applied on every attach, so a theme change takes effect the next time
                // the list opens.
                if (!ViewCompat.isAttachedToWindow(reminderFloatingListView2)) {
                    int dottedLineColor;
                    boolean isDarkThemeActive = MainApplication.isDarkThemeActive();
                    int backgroundRes = isDarkThemeActive ? DrawableResources.shape_rounded_dark_no_padding : DrawableResources.shape_rounded_white_no_padding;
                    view2.setBackgroundResource(backgroundRes);
                    // In each pair the first color is for the dark theme and the second for the
                    // light theme.
                    int i3 = isDarkThemeActive ? -657929 : -14935010;
                    textView.setTextColor(i3);
                    i3 = isDarkThemeActive ? -12961220 : -7035976;
                    textView.setHintTextColor(i3);
                    i3 = isDarkThemeActive ? -6776675 : -15309516;
                    reminderFloatingListView2.titleView.setTextColor(i3);
                    dpToPx = isDarkThemeActive ? -657929 : -14935010;
                    reminderFloatingListView2.totalView.setTextColor(dpToPx);
                    dpToPx = isDarkThemeActive ? -10573323 : -14326805;
                    reminderFloatingListView2.todayView.setTextColor(dpToPx);
                    dpToPx = isDarkThemeActive ? -1604730 : -2349530;
                    reminderFloatingListView2.overdueView.setTextColor(dpToPx);
                    dpToPx = isDarkThemeActive ? -657929 : -14935010;
                    reminderFloatingListView2.doneView.setTextColor(dpToPx);
                    dpToPx = isDarkThemeActive ? 2000304700 : 1440934128;
                    expandableListView.setChildDivider(new ColorDrawable(dpToPx));
                    dpToPx = isDarkThemeActive ? 2000304700 : -2892826;
                    reminderFloatingListView2.line1.setBackground(new ColorDrawable(dpToPx));
                    reminderFloatingListView2.line2.setBackground(new ColorDrawable(dpToPx));
                    if (Utils.isSpeechEnabled()) {
                        reminderFloatingListView2.microphoneButton.setVisibility(View.VISIBLE);
                    } else {
                        reminderFloatingListView2.microphoneButton.setVisibility(View.GONE);
                    }
                    dottedLineColor = isDarkThemeActive ? 2000304700 : -2892826;
                    ((GradientDrawable) reminderFloatingListView2.dottedLine.getBackground().mutate()).setColorFilter(dottedLineColor, PorterDuff.Mode.SRC_IN);
                    // mutate gives these drawables their own state, so the tint and stroke don't
                    // change other users of the same resource.
                    LayerDrawable layerDrawable = (LayerDrawable) view2.getBackground().mutate();
                    GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(ViewIds.shape_item);
                    if (MainApplication.isDarkThemeActive()) {
                        gradientDrawable.setStroke(Utils.dpToPx(1.5f), -16777216);
                    } else {
                        gradientDrawable.setStroke(Utils.dpToPx(1.5f), 1075584030);
                    }
                    gradientDrawable.mutate();
                    // The list is added with zero vertical scale and made invisible. The two
                    // ReminderFloatingRunnable posts run once addView below attaches it.
                    reminderFloatingListView2.animate().scaleY(0.0f).setDuration(0).start();
                    reminderFloatingListView2.setVisibility(View.INVISIBLE);
                    reminderFloatingListView2.adapter.refresh();
                    expandableListView.post(new ReminderFloatingRunnable(reminderFloatingListView2, 0));
                    reminderFloatingListView2.post(new ReminderFloatingRunnable(reminderFloatingListView2, 1));
                    reminderFloatingListView2.windowManager.addView(reminderFloatingListView2, reminderFloatingListView2.layoutParams);
                    return;
                }
                return;
            case 14:
                ((ReminderFloatingView) ((FloatingViewTouchListener) obj).container).iconContainer.animate().scaleY(1.0f).scaleX(1.0f).setDuration(100).withEndAction(new UiActionRunnable(this, 13)).start();
                return;
            case 15:
                // Collapses the checked item's view, passing collapseNew a ReminderSaveRunnable
                // that wraps this runnable.
                Utils.collapseNew(((CheckClickListener) obj).itemView, 0, new ReminderSaveRunnable(this));
                return;
            case 16:
                // play queued sounds one at a time, then restore the saved volume and stop the volume timer
                AlarmScheduler alarmScheduler = (AlarmScheduler) obj;
                while (true) {
                    // Polls until null, which drains the queue and leaves currentItem null at the
                    // end.
                    alarmScheduler.currentItem = alarmScheduler.queue.poll();
                    if (alarmScheduler.currentItem == null) {
                        break;
                    }
                    // A zero-permit semaphore blocks below until SoundQueueTask releases it, so
                    // sounds play strictly one after another. An exception from acquire, such as
                    // an interrupt, is printed and the loop moves to the next sound.
                    Semaphore semaphore = new Semaphore(0);
                    alarmScheduler.currentItem.play(new SoundQueueTask(this, semaphore));
                    try {
                        semaphore.acquire();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Re-applies the playback volume between sounds if it changed while a sound
                    // played.
                    if (alarmScheduler.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != alarmScheduler.playbackVolume) {
                        alarmScheduler.applyVolume(AudioManager.STREAM_MUSIC, alarmScheduler.playbackVolume);
                    }
                }
                // Once the queue is empty the saved volume is restored, and the timer is cancelled
                // and cleared so a later run starts without one.
                alarmScheduler.applyVolume(AudioManager.STREAM_MUSIC, alarmScheduler.savedVolume);
                if (alarmScheduler.volumeTimer != null) {
                    MainApplication.logDebug("SoundQueue: Volume timer cancel");
                    try {
                        alarmScheduler.volumeTimer.cancel();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    alarmScheduler.volumeTimer = null;
                    return;
                }
                return;
            case 17:
                // Kinds 17 and 18 call the lifecycle callback's onOpen and onClose, skipping a
                // null callback.
                LifecycleCallback permissionCallback = ((ClickDispatcher) obj).presenter.lifecycle;
                if (permissionCallback != null) {
                    permissionCallback.onOpen();
                    return;
                }
                return;
            case 18:
                permissionCallback = ((RepeatDialog) obj).lifecycle;
                if (permissionCallback != null) {
                    permissionCallback.onClose();
                    return;
                }
                return;
            case 20:
                ((RippleLayout) obj).invalidate();
                return;
            case 21:
                SDCardDataArchivingActivity sDCardDataArchivingActivity = ((ArchivingClickListener) obj).activity;
                // Colors the done button, then starts archiving action kind 1 through runTask.
                sDCardDataArchivingActivity.doneButton.setTextColor(sDCardDataArchivingActivity.getResources().getColor(ColorIds.blue));
                sDCardDataArchivingActivity.runTask(new ArchivingAction(sDCardDataArchivingActivity, 1));
                return;
            case 22:
                CardFragment cardFragment = ((CardDoubleClickListener) obj).owner;
                TextJoiner.animateOffset(cardFragment.rootLayout.animate(), (int) (cardFragment.rootLayout.getHeight() / 2.5d), 200);
                return;
            case 23:
                SearchActivity searchActivity = (SearchActivity) ((ClickDispatcher2) obj).holder;
                int i4 = SearchActivity.NONE;
                // Hands SearchRunnable kind 2 to the activity's runTask.
                searchActivity.runTask(new SearchRunnable(searchActivity, 2));
                return;
            case 24:
                // Kinds 24 and 25 restart the activity held by the listener's owner.
                Utils.restart(((PreferenceChangeListener) obj).owner.activity);
                return;
            case 25:
                Utils.restart(((SettingsPreferenceInitializer) ((SpinnerSelectionListener) obj).target).activity);
                return;
            case 26:
                ((TogglePreferenceCompat) ((Preference) obj)).setChecked(false);
                return;
            case 27:
                SettingsActivity settingsActivity = ((SettingsPreferenceListener) obj).settingsActivity;
                int i5 = SettingsActivity.NO_FLAGS;
                // Notifications are cancelled only while show_widget is on, and SettingsTask kind
                // 3 runs 500 ms later in both cases.
                if (MainApplication.getAppPreferences().getBoolean("show_widget", false)) {
                    NotificationHelper.cancelNotifications();
                }
                Utils.runOnMainThreadDelayed(new SettingsTask(settingsActivity, 3), 500);
                return;
            case 28:
                // Asks the current activity for microphone permission; the result goes to
                // SwitchingCallback kind 17, which holds this runnable.
                PermissionRequestFragment.request(MainApplication.getCurrentActivity(), "android.permission.RECORD_AUDIO", new SwitchingCallback(this, 17));
                return;
            default:
                ((ColorFadeHost) ((SpeechProgressListener) obj).task.target).dismiss();
                return;
        }
    }
}
