/*
 * Runs one of many tablet-screen tasks, chosen by the action code given at construction. The tasks
 * are sliding the list and fragment panels away, resetting the dialog's keyboard height, applying
 * list open or closed states to views, loading a banner ad, requesting permissions, or setting a
 * preference flag and broadcasting an action intent. Cases 0 and 2 chain a follow-up by handing
 * this runnable to a RunnableTask2 with codes 8 and 9, posted on the fragment holder.
 */
package unnamed;

import android.Manifest;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

public final class TabletActionRunnable implements Runnable {

    public final int action;

    public final TabletActivity activity;

    public TabletActionRunnable(TabletActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Setting x to minus the right edge moves the list fully left of the screen;
                // duration 0 makes the move instant, and the minimized layout goes a further 20 dp
                // out.
                activity.listHolder.animate().x(-activity.listHolder.getRight()).setDuration(0).start();
                activity.minimizedLayout.animate().x(-activity.minimizedLayout.getRight() -
                        Utils.dpToPx(20.0F)).setDuration(0).start();
                TextJoiner.animateY(activity.fragmentHolder.animate(),
                                    activity.fragmentHolder.getBottom(), 0);

                // Posting runs the follow-up on a later pass of the main thread's queue, after
                // these moves have been started.
                activity.fragmentHolder.post(new RunnableTask2(this, 8));
                break;
            case 1:
                // Resets the dialog's keyboard height to 0 and tells its toggle listener the same
                // value; with no dialog, nothing happens.
                CardDialog controller = activity.progressDialog;
                if (controller != null) {
                    controller.keyboardHeight = 0;
                    ToggleHandler stateListener = controller.listener;
                    if (stateListener != null) {
                        stateListener.onToggle(controller, 0);
                    }
                }
                break;
            case 2:
                // Same slide as case 0 but animated over 333 ms, with the fragment holder moved 55
                // dp below its own bottom; the follow-up is delayed by that duration so it runs
                // once the animations finish.
                activity.animationDuration = 333;
                activity.listHolder.animate().x(-activity.listHolder.getRight())
                        .setDuration(activity.animationDuration).start();
                activity.minimizedLayout.animate().x(-activity.minimizedLayout.getRight() -
                        Utils.dpToPx(20.0F)).setDuration(activity.animationDuration).start();
                ViewPropertyAnimator animator = activity.fragmentHolder.animate();
                int bottom = activity.fragmentHolder.getBottom();
                animator.y(Utils.dpToPx(55.0F) + bottom).setDuration(activity.animationDuration).start();
                activity.fragmentHolder.postDelayed(new RunnableTask2(this, 9), activity.animationDuration);
                break;
            case 3:
                // Cases 3 to 6 act only when listOpen matches at the moment the runnable runs, not
                // when it was posted.
                if (activity.listOpen) {
                    activity.minimizedLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                // Restores the open-list layout at once: opaque scrim, list at its resting
                // position, minimized layout and second settings button hidden.
                if (activity.listOpen) {
                    activity.listOpen = true;
                    activity.listClosing = false;
                    activity.listScrim.setAlpha(1);
                    activity.listScrim.setVisibility(View.VISIBLE);
                    activity.listHolder.setTranslationX(0);
                    activity.listHolder.setVisibility(View.VISIBLE);
                    activity.minimizedLayout.setAlpha(0);
                    activity.minimizedLayout.setVisibility(View.INVISIBLE);
                    activity.settingsButton2.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                if (!activity.listOpen) {
                    activity.listScrim.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (!activity.listOpen) {
                    activity.collapseListPanel();
                }
                break;
            case 7:
                // The ad container and AdView are created on the first run and reused later; the
                // ad size is recomputed from the container on each run.
                if (activity.frameContainer == null) {
                    activity.frameContainer = (FrameLayout) activity.findViewById(ViewIds.adview_holder);
                    activity.adView = new AdView(activity);
                    activity.frameContainer.addView(activity.adView);
                }
                AdSize adSize = Utils.getAdSize(activity, activity.frameContainer);
                AdLoader.load(
                        new AdLoadCallback2(activity),
                        adSize,
                        activity.adView,
                        activity.getString(StringIds.adaptive_banner_id));
                break;
            case 8:
                // Each show action sets a named flag before broadcasting its intent; only case 14
                // broadcasts without a flag.
                PickerUtils.setFlag("scheduled_fragment", true);
                activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_SCHEDULED"));
                break;
            case 9:
                // Cases 9 to 11 request permissions and pass the results to callbacks; 9 and 11
                // use a SwitchingCallback with codes 22 and 24.
                PermissionRequestFragment.requestArray(
                        activity,
                        new String[] {Manifest.permission.READ_PHONE_STATE},
                        new SwitchingCallback(this, 22));
                break;
            case 10:
                PermissionRequestFragment.request(
                        activity, Manifest.permission.READ_CONTACTS, new ContactsPermissionCallback(this));
                break;
            case 11:
                PermissionRequestFragment.requestArray(
                        activity,
                        new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                        new SwitchingCallback(this, 24));
                break;
            case 12:
                PickerUtils.setFlag("pebble_card", true);
                activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_PEBBLE"));
                break;
            case 13:
                PickerUtils.setFlag("trash_card", true);
                activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_TRASH"));
                break;
            case 14:
                activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_PLANNING"));
                break;
            case 15:
                PickerUtils.setFlag("alarm_clock_card", true);
                activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_ALARM_CLOCK"));
                break;
            // Any code not listed, including negative ones, opens the chat.
            default:
                PickerUtils.setFlag("chat_fragment", true);
                activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_SHOW_CHAT"));
                break;
        }
    }
}
