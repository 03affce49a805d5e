/*
 * Hosts one card full-screen: onCreate reads a card id and an optional reminder from the intent,
 * loads the card from the database, and finishes at once if it is missing. Otherwise it picks a
 * BaseCardFragment variant from the card's N_ID, attaches its listeners and posts OpenCardRunnable
 * to open it. As a ScreenHost it gives fragments the activity, the loading dialog and the
 * controller. The back key and deleteCard both close through slideContentTo with the same
 * RunnableTask2 rather than calling finish directly. onResume and onPause register and unregister
 * the broadcast receiver in pairs, and the floating reminder view is hidden on resume and shown
 * again on stop.
 */
package com.minedor.alarm.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.Utils;

import unnamed.AlarmClockFragment;
import unnamed.AnimRes;
import unnamed.BaseCardFragment;
import unnamed.CardDialog;
import unnamed.CardFragment;
import unnamed.CardFragment2;
import unnamed.CardUpdateReceiver;
import unnamed.ChatFragment;
import unnamed.LayoutResources;
import unnamed.OpenCardRunnable;
import unnamed.PlanningFragment;
import unnamed.ReminderDialog;
import unnamed.RunnableTask2;
import unnamed.ScreenHost;
import unnamed.TimersFragment;
import unnamed.ViewIds;

public class ToolbarCardActivity extends AdActivityImpl implements ScreenHost {

    public Tables.T_CARD card;
    public LinearLayout fragmentHolder;
    public BaseCardFragment cardController;
    public final CardUpdateReceiver receiver = new CardUpdateReceiver(this);
    public boolean receiverRegistered;
    public Tables.T_REMINDER reminder;
    public CardDialog loadingDialog;
    public boolean toBackStack;

    public static final int DEFAULT_VALUE = 0;

    public ReminderDialog resultDialog;

    /**
     * How a card is deleted depends on its id: "4" and built-in cards are removed and their
     * reminders deleted, "5" is removed with its reminders left alone, and any other card is
     * deleted with its reminders and, when unrestricted, also removed remotely. Widgets are then
     * refreshed and the content slides out.
     */
    public final void deleteCard() {
        // Takes the card from cardController, so this needs onCreate to have created the
        // controller.
        Tables.T_CARD card = cardController.getCard();
        if ("4".equals(card.N_ID) ||
                MainApplication.isBuiltInCard(card.N_ID)) {
            card.remove();
            Tables.T_REMINDER.deleteReminders(card);
        } else if ("5".equals(card.N_ID)) {
            card.remove();
        } else {
            card.delete();
            Tables.T_REMINDER.deleteReminders(card);
            if(MainApplication.isUnrestricted())
                FirebaseHelper.getInstance().removeCard(card, null);
        }
        MainApplication.updateAllWidgets();
        slideContentTo(new RunnableTask2(this, 17));
    }

    @Override
    public final CardDialog getPresenter() {
        return loadingDialog;
    }

    /**
     * true creates a dialog only when none is held; false dismisses the held dialog but keeps the
     * reference, so a later setBusy(true) creates no new one.
     */
    @Override
    public final void setBusy(boolean busy) {
        CardDialog d = loadingDialog;
        if(busy){
            if(d == null)
                loadingDialog = new CardDialog(this);
        }
        else if(d != null) {
            d.dismiss();
        }
    }

    @Override
    public final BaseCardFragment getBinder() {
        return cardController;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void finish() {
        super.finish();
        try {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks this activity as current again when it comes back from another screen. Only
        // request codes 262 and 273 are passed to resultDialog, and only while it is showing;
        // super is called in every case.
        MainApplication.setCurrentActivity(this);
        if (requestCode == 262 || requestCode == 273) {
            if (resultDialog != null && resultDialog.isShowing()) {
                resultDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, so all window setup is done first.
        overridePendingTransition(AnimRes.slide_in_bottom_long, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Either extra turns on toBackStack.
        toBackStack = getIntent().getBooleanExtra("taskToBack", false) || getIntent().getBooleanExtra("toBackStack", false);

        setContentView(LayoutResources.activity_toolbar_card);
        int cardMaxValue = MainApplication.CARD_MAX_VALUE;
        // This second call replaces the mode set above, so the window neither resizes nor pans for
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setBusy(true);
        // When toBackStack is set and MainActivity is current, its toolbars are hidden; this check
        // must run before this activity becomes the current one.
        if (toBackStack == true && MainApplication.getCurrentActivity() != null && MainApplication.getCurrentActivity() instanceof MainActivity)
            ((MainActivity) MainApplication.getCurrentActivity()).hideToolbars();
        MainApplication.setCurrentActivity(this);
        GlassLayout mainLayout = (GlassLayout) findViewById(ViewIds.card_holder);
        fragmentHolder = (LinearLayout) findViewById(ViewIds.fragment_holder);
        String cardId = getIntent().getStringExtra("cardId");
        String reminderId = getIntent().getStringExtra("reminderId");
        // A reminder id is looked up in the database first; the bundle is used only when there is
        // no id, and with neither, reminder stays null.
        if (reminderId != null) {
            reminder = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, reminderId);
        } else {
            Bundle reminderBundle = getIntent().getBundleExtra("reminder");
            if (reminderBundle != null) {
                reminder = Utils.bungleToClass(Tables.T_REMINDER.class, reminderBundle);
            }
        }
        card = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, cardId);
        // Finishing before a controller is created leaves cardController null, which
        // onContentTouch and onAdLayoutChanged check for.
        if (card == null) {
            finish();
            return;
        } else {
            resetAnimation();
            // Known ids get their own fragment; any other id goes to CardFragment2.obtainForCard,
            // and each branch then sets the card on it.
            if (card.N_ID.equals("sheduled")) {
                cardController = CardFragment.getInstance();
                cardController.setCard(card);
            } else if (card.N_ID.equals("planning")) {
                cardController = PlanningFragment.getInstance();
                cardController.setCard(card);
            } else if (card.N_ID.equals("alarm_clock")) {
                cardController = AlarmClockFragment.getInstance(card);
                cardController.setCard(card);
            } else if (card.N_ID.equals("chat")) {
                cardController = ChatFragment.getInstance();
                cardController.setCard(card);
            } else if (card.N_ID.equals("timers")) {
                cardController = TimersFragment.getInstance();
                cardController.setCard(card);
            } else {
                cardController = CardFragment2.obtainForCard(card);
                cardController.setCard(card);
            }
            cardController.attachListeners();
            // Posting to fragmentHolder runs the opening later on the UI thread, after onCreate
            // has returned and the layout is queued.
            fragmentHolder.post(new OpenCardRunnable(this));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here and takes the same slide-out path as deleteCard; other
                // keys go to super.
                slideContentTo(new RunnableTask2(this, 17));
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {

            // The flag keeps a second onPause from unregistering twice and lets onResume register
            // again.
            if (receiverRegistered) {
                MainApplication.unregisterReceiverSafely(receiver);
                receiverRegistered = false;
            }
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intf = new IntentFilter();
        intf.addAction("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        intf.addAction("com.minedor.alarm.ACTION_HIDE_MICROPHONE");
        intf.addAction("com.minedor.alarm.ACTION_SHOW_MICROPHONE");
        intf.addAction("com.minedor.alarm.ACTION_SHOW_TOTALS");
        // The flag stops the receiver from being registered twice across repeated resumes.
        if (receiverRegistered == false) {
            MainApplication.registerReceiverCompat(receiver, intf);
            receiverRegistered = true;
        }
        if(MainApplication.isFloatingViewEnabled())
            ReminderFloatingView.hideFloating();
        // Any earlier dialog is dismissed and a new CardDialog is created on each resume.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = new CardDialog(this);

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Shows the floating view again when this screen stops, undoing the hide in onResume.
        if(MainApplication.isFloatingViewEnabled())
            ReminderFloatingView.showFloating();
    }

    @Override
    public final void onContentTouch(final View holder, MotionEvent ev) {
        // performClick runs first; the popup opens only when the card is not animating and the raw
        // screen touch point lies in its visible rect, e.g. (100, 500) inside (0, 400, 1080, 1600)
        // opens it.
        holder.performClick();
        if (cardController != null && !cardController.isAnimating() && cardController.getVisibleRect().contains((int) ev.getRawX(), (int) ev.getRawY())) {
            cardController.showPopup();
        }
    }

    @Override
    public final void onAdLayoutChanged() {
        // The card animates out only when its controller reports it as dismissible.
        if (cardController != null && cardController.isDismissible())
            cardController.animateOut();
    }
}
