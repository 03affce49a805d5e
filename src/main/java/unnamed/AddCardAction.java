/*
 * Dispatches one of many MainActivity UI steps by actionId, which is fixed when the runnable is
 * built and read on each run. Most cases animate the activity's card views (current card, bottom
 * card, all card fragments) with 333 ms slides, and several chain further steps through animation
 * end actions or delayed posts on activity views. Other cases request runtime permissions, load a
 * banner ad into a holder built on first use, or set a stored flag and broadcast an app action
 * intent. Any id without its own case, including negatives, falls through to applyLayout.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;

/** Runs one of several MainActivity UI actions, selected by the action id. */
public final class AddCardAction implements Runnable {
    public final int actionId;
    public final MainActivity activity;

    public AddCardAction(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                // Feeds the activity's current intent back through onNewIntent, so its intent
                // handling runs again without a new intent arriving.
                this.activity.onNewIntent(this.activity.getIntent());
                return;
            case 1:
                TextJoiner.animateTo(this.activity.bottomCard.animate(), this.activity.bottomCard.getBottom(), 0L);
                return;
            case 2:
                // Does nothing when no card is open. Otherwise the open card gets its listeners
                // back and slides to cardsTop, while the bottom card slides to 50 px below its own
                // bottom edge, both over 333 ms. Each animation queues its own follow-up runnable
                // at its end. hideContent runs right after the animations start, not after they
                // finish.
                if (this.activity.currentCard != null) {
                    this.activity.currentCard.attachListeners();
                    this.activity.currentCard.getViewAnimator().y(this.activity.cardsTop).setDuration(333L).withEndAction(new ReminderIntentHandler(this)).start();
                    this.activity.bottomCard.animate().y(this.activity.bottomCard.getBottom() + 50).setDuration(333L).withEndAction(new TaskRunnable2(this, 16)).start();
                    this.activity.currentCard.hideContent();
                    return;
                }
                return;
            case 3:
                // The ad holder and AdView are built only while fragmentHolder is still null, so
                // the AdView is added to the holder once and later runs reuse it.
                if (this.activity.fragmentHolder == null) {
                    MainActivity mainActivity = this.activity;
                    mainActivity.fragmentHolder = (FrameLayout) mainActivity.findViewById(ViewIds.adview_holder);
                    this.activity.adView = new AdView(this.activity);
                    this.activity.fragmentHolder.addView(this.activity.adView);
                }
                // The size is computed from the holder on every run, and each load uses the same
                // AdView with a new listener bound to the activity.
                AdSize adSize = Utils.getAdSize(this.activity, this.activity.fragmentHolder);
                AdView adView = this.activity.adView;
                AdLoadListener listener = new AdLoadListener(this.activity);
                MainActivity mainActivity2 = this.activity;
                AdLoader.loadBanner(listener, adSize, adView, mainActivity2.getString(StringIds.adaptive_banner_id));
                return;
            case 4:
                // When the default list has no matching card, currentCard becomes null here.
                String defaultListId = MainApplication.getDefaultListOrNull();
                this.activity.currentCard = this.activity.findCardById(defaultListId);
                // With no card to show and toolbar mode off, the bottom card is made visible and
                // slid back to its top. setListener(null) drops any listener an earlier animation
                // left on the view's animator.
                if (this.activity.currentCard == null && !MainApplication.isToolbar13Enabled()) {
                    this.activity.bottomCard.setVisibility(View.VISIBLE);
                    this.activity.bottomCard.animate().y(this.activity.bottomCard.getTop()).setDuration(333L).setListener(null).start();
                }
                // A found card is closed. Otherwise API 29 and later wait 333 ms, the length of
                // one slide, before the follow-up runnable, while older versions start the
                // activity animation at once.
                if (this.activity.currentCard != null) {
                    this.activity.closeCard(true);
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.activity.bottomCard.postDelayed(new TaskRunnable2(this, 18), 333L);
                    return;
                } else {
                    this.activity.startAnimation();
                    return;
                }
            case 5:
                if (this.activity.reminderPopup != null) {
                    // Resets the measured keyboard height to 0 (closed) and tells the listener, if
                    // any, about that same height.
                    this.activity.reminderPopup.keyboardHeight = 0;
                    ToggleHandler toggleHandler = this.activity.reminderPopup.listener;
                    if (toggleHandler != null) {
                        toggleHandler.onToggle(this.activity.reminderPopup, 0);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                // The task goes to the back first; a follow-up is posted 100 ms later on
                // glassLayout only in toolbar mode and only with a toolbar frame.
                this.activity.moveTaskToBack(true);
                if (MainApplication.isToolbar13Enabled() && this.activity.toolbarFrame != null) {
                    this.activity.glassLayout.postDelayed(new TaskRunnable2(this, 19), 100L);
                    return;
                }
                return;
            case 7:
                // Slides every card fragment to y = screenHeight, off the bottom of the screen,
                // over 333 ms; the follow-up is posted with the same 333 ms delay so it runs as
                // the slides end.
                for (int i = 0; i < this.activity.cardFragments.size(); i++) {
                    BaseCardFragment contentFragment = this.activity.cardFragments.get(i);
                    contentFragment.getViewAnimator().y(this.activity.screenHeight).setListener(null).setDuration(333L).start();
                }
                this.activity.glassLayout.postDelayed(new TaskRunnable2(this, 23), 333L);
                return;
            case 8:
                // Slides the open card off the bottom and clears currentCard at once, without
                // waiting for the animation; with no open card this is a no-op.
                if (this.activity.currentCard != null) {
                    this.activity.currentCard.getViewAnimator().y(this.activity.screenHeight).setListener(null).setDuration(333L).start();
                    this.activity.currentCard = null;
                    return;
                }
                return;
            case 9:
                this.activity.moveTaskToBack(true);
                return;
            case 10:
                this.activity.bottomCard.setVisibility(View.GONE);
                return;
            case 11:
                // Cases 11, 15, 16, 18 and 20 set a named flag before broadcasting their show
                // action, while 17 and 19 broadcast without one.
                PickerUtils.setFlag("scheduled_fragment", true);
                this.activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_SCHEDULED"));
                return;
            case 12:
                // On API 28 and later only phone-state access is requested; older versions also
                // request contacts in the same request, whose result goes to the callback.
                PermissionRequestFragment.requestArray(this.activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new String[]{"android.permission.READ_PHONE_STATE"}
                        : new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS"},
                        new AppCallbacks(this, 20));
                return;
            case 13:
                PermissionRequestFragment.request(this.activity, "android.permission.READ_CONTACTS", new ContactsPermissionCallback(this));
                return;
            case 14:
                PermissionRequestFragment.requestArray(this.activity, new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"},
                        new AppCallbacks(this, 22));
                return;
            case 15:
                PickerUtils.setFlag("pebble_card", true);
                this.activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_PEBBLE"));
                return;
            case 16:
                PickerUtils.setFlag("trash_card", true);
                this.activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_TRASH"));
                return;
            case 17:
                this.activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_PLANNING"));
                return;
            case 18:
                PickerUtils.setFlag("alarm_clock_card", true);
                this.activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_ALARM_CLOCK"));
                return;
            case 19:
                this.activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_TIMERS"));
                return;
            case 20:
                PickerUtils.setFlag("chat_fragment", true);
                this.activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_CHAT"));
                return;
            case 21:
                // Cases 21 and 22 both move every card fragment to screenHeight with duration 0,
                // so the cards jump off-screen without a visible slide.
                for (int i2 = 0; i2 < this.activity.cardFragments.size(); i2++) {
                    BaseCardFragment contentFragment2 = this.activity.cardFragments.get(i2);
                    contentFragment2.getViewAnimator().y(this.activity.screenHeight).setListener(null).setDuration(0L).start();
                }
                return;
            case 22:
                ArrayList cardFragments = this.activity.cardFragments;
                int size = cardFragments.size();
                int index = 0;
                while (index < size) {
                    BaseCardFragment contentFragment3 = (BaseCardFragment) cardFragments.get(index);
                    index++;
                    contentFragment3.getViewAnimator().y(this.activity.screenHeight).setListener(null).setDuration(0L).start();
                }
                return;
            case 23:
                // Clears the cards, then posts the refresher to glassLayout so that it runs on a
                // later pass of the UI thread's queue.
                this.activity.clearCards(null, true);
                this.activity.glassLayout.post(new FragmentStateRefresher(this));
                return;
            default:
                this.activity.applyLayout();
                return;
        }
    }
}
