/*
 * Runs one of many unrelated UI, ad, backup and list jobs, chosen by kind at the moment run is
 * called. The two constructors fill the same fields in opposite argument order, so a caller must
 * pick the overload that matches where each argument belongs. Some kinds chain into others: kind 1
 * schedules a kind 0 task with itself as source, and kinds 14, 15 and 21 post follow-up
 * TaskRunnable2 jobs to the main looper.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.chat.ChatGPTView;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.preference.ButtonPreferenceCompat;
import com.minedor.alarm.swipeview.SwipeLayout;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * One Runnable serving many small jobs. kind picks the branch, and source and target hold that
 * branch's two arguments, cast per branch.
 * The library kinds (6, 10-13, 17, 19, 22, 28 and the default) are kept apart in
 * RunnableTask3LibraryCases; kind 29, the full-screen ad failure, is the app's and stays here.
 */
public final class RunnableTask3 implements Runnable {
    public final int kind;
    public Object target;
    public final Object source;

    /**
     * Stores source before target, the reverse of the four-argument overload.
     */
    public RunnableTask3(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.target = obj2;
    }

    // Takes the target first; the flag only selects this overload.
    public RunnableTask3(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.target = obj;
        this.source = obj2;
    }

    @Override
    public final void run() {
        // Kinds with no case in this switch, such as 6 or 19, do nothing when run.
        switch (this.kind) {
            case 0:
                // Here source is the kind 1 task that scheduled this one, so its own source is the
                // click dispatcher that holds the row.
                RippleRow row = (RippleRow) ((ClickDispatcher2) ((RunnableTask3) this.source).source).holder;
                ((ActionListener) this.target).onAction(row);
                break;
            case 1:
                ((RippleRow) ((ClickDispatcher2) this.source).holder).parent.dismiss();

                // The action runs 300 ms after the parent is dismissed, through a kind 0 task
                // whose source is this task and whose target is the same listener.
                RunnableTask3 delayed = new RunnableTask3(0, (Object)this, (ActionListener)this.target);
                int cornerRadius = ActionSheetFragment.cornerRadiusDp;

                Utils.runOnUIThead(delayed, 300);
                break;
            case 2:
                AdActivityImpl activity = (AdActivityImpl)this.source;
                // A true pending or animating flag means a slide is already under way, so the
                // repeat call is ignored; setting pending before the animation starts keeps later
                // calls out.
                if (activity.pending || activity.animating) {
                    return;
                }
                activity.pending = true;
                ((View)this.target).animate().y(activity.contentOffset).setDuration(260L).setInterpolator(AdActivityImpl.DECELERATE_INTERPOLATOR).setListener(null).start();
                break;
            case 3:
                ((ToggleButton)this.target).setOnCheckedChangeListener(new CheckedChangeForwarder((ToggleOwner)this.source));
                break;
            case 4:
                SwipeLayout swipeLayout = (SwipeLayout)((ClickDispatcher2)this.source).target;
                // The collapse animation starts from the layout's current height and lasts 200 ms;
                // its listener is given the target view.
                int height = swipeLayout.getHeight();
                Animation animation = new CollapseAnimation(this, height);
                animation.setDuration(200L);
                animation.setAnimationListener(new CollapseAnimationListener(this, (View) this.target));
                swipeLayout.startAnimation(animation);
                break;
            case 5:
                ((AdLoadCallback3)this.target).onAdFailedToLoad((LoadAdError)this.source);
                break;
            case 7:
                ButtonPreferenceCompat buttonPreference = (ButtonPreferenceCompat)this.source;
                buttonPreference.clickListener.onClick((View)this.target);
                break;
            case 8:
                CardFragment2 cardFragment2 = (CardFragment2)this.source;
                Runnable runnable = (Runnable)this.target;
                // getClass() throws NullPointerException when source is null, before the runnable
                // is even checked.
                cardFragment2.getClass();
                if (runnable != null) {
                    runnable.run();
                }
                break;
            case 9:
                Runnable runnable2 = (Runnable)this.target;
                // Nothing happens when no runnable is given; otherwise the runnable runs 300 ms
                // later, while the expand icon turns to 180 degrees at once.
                if (runnable2 != null) {
                    Utils.runOnUIThead(runnable2, 300);
                    ChatGPTView chatGPTView = (ChatGPTView)this.source;
                    chatGPTView.expandIcon.animate().rotation(180.0f).setDuration(0L).start();
                }
                break;
            case 14:
                Runnable runnable3 = (Runnable)this.target;
                // The backup runs on whichever thread runs this task. Only the follow-ups go to
                // the main looper, in posting order: the popup task first, then target.
                AppCallbacks.backupDatabaseToDrive();
                if ((PopupWait)((AppCallbacks)this.source).target != null) {
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable2(this, 0));
                }
                new Handler(Looper.getMainLooper()).post(runnable3);
                break;
            case 15:
                DriveBackupHelper driveBackupHelper = new DriveBackupHelper();
                // The file named by target is deleted only after a successful connect, but the
                // popup follow-up is posted either way.
                if (driveBackupHelper.connect()) {
                    driveBackupHelper.deleteFile((String)this.target);
                }
                if ((PopupWait)((AppCallbacks)this.source).target != null) {
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable2(this, 1));
                }

                break;
            case 16:
                ((Activity)((GoogleDriveBackupTask)this.source).activity).startActivityForResult(((UserRecoverableAuthIOException)this.target).getIntent(), 1);
                break;
            case 18:
                CardDialog cardDialog = (CardDialog)this.source;
                // Skipped when the dialog is already dismissed or no current activity is
                // available.
                if (!cardDialog.dismissed && !MainApplication.isCurrentActivityUnavailable()) {
                    Activity hostActivity = (Activity)this.target;
                    cardDialog.popupWindow = new FloatingBarPopup(hostActivity.getWindow(), hostActivity);
                    break;
                }
                break;
            case 20:
                // The TypeUtils callback of kind 20 carries this task and the preferences held in
                // target.
                PermissionRequestFragment.request((MainActivity)this.source, "android.permission.POST_NOTIFICATIONS", new TypeUtils(20, this, (SharedPreferences)this.target));
                break;
            case 21:
                try {
                    ((CountDownLatch)this.target).await();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new TaskRunnable2(this, 24));
                break;
            case 23:
                PlanningFragment planningFragment = (PlanningFragment)this.source;
                ((Runnable)this.target).run();
                planningFragment.glassLayout.setRotationY(-90.0f);
                planningFragment.glassLayout.animate().withLayer().rotationY(0.0f).setDuration(300L).start();
                break;
            case 24:
                ListView listView = (ListView)this.target;
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int lastVisiblePosition = listView.getLastVisiblePosition();
                for (int i2 = firstVisiblePosition; i2 <= lastVisiblePosition; i2++) {
                    // Child views are indexed from the first visible position, so positions 10 to
                    // 14 map to children 0 to 4.
                    View childAt = listView.getChildAt(i2 - firstVisiblePosition);
                    if (childAt != null) {
                        childAt.animate().alpha(0.0f).setDuration(50L).start();
                    }
                }
                // Once the 50 ms fade-out has run, ListFadeInTask is given the same position
                // range.
                listView.postDelayed(new ListFadeInTask(this, firstVisiblePosition, lastVisiblePosition, listView), 50L);
                break;
            case 25:
                ReminderListAdapter reminderListAdapter = (ReminderListAdapter)this.source;
                AbstractCollection abstractCollection = reminderListAdapter.allReminders;
                // allReminders is refilled from the target array and the visible list is emptied.
                // Then the top_new_item preference, false when unset, is read again before the
                // rebuild and the header update.
                abstractCollection.clear();
                abstractCollection.addAll((ElementArray)this.target);
                reminderListAdapter.visibleReminders.clear();
                reminderListAdapter.topNewItem = MainApplication.getAppPreferences().getBoolean("top_new_item", false);
                reminderListAdapter.rebuildList(true, true);
                reminderListAdapter.updateHeader();
                break;
            case 26:
                ((ReminderDialog)this.source).placeAndTimeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (ArrayList)this.target));
                break;
            case 27:
                ((ReminderFloatingView)((LayoutChangeListener) this.source).view).addOnLayoutChangeListener((LayoutChangeListener) this.target);
                break;
            case 29:
                // A full-screen ad could not be shown (RewardedCallbackBridge,
                // InterstitialCallbackBridge); the 4-argument constructor put the callback in target.
                ((FullScreenCallback)this.target).onAdFailedToShowFullScreenContent((FullScreenContentError)this.source);
                break;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default:
                // Every kind, including those handled in run, returns the default Object
                // description.
                return super.toString();
        }
    }
}
