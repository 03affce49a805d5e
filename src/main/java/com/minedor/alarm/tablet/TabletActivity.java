/*
 * Runs the tablet screen: a draggable list of cards beside a holder that shows the selected card's
 * content fragment. onCreate seeds the default cards on first run, restores the last selected card
 * id from preferences, builds the matching fragment, wires the buttons and registers a broadcast
 * receiver for card and visibility actions. showCard swaps content by adding the new fragment
 * below the holder, posting CardShowRunnable and sliding the old one out, with the static
 * cardTransitioning flag blocking overlapping swaps. In portrait the list is a slide-in panel over
 * a scrim tracked by listOpen and listClosing; in landscape it stays visible. onNewIntent sends
 * reminder, card, JSON import, alarm and timer extras to the right card and opens them after short
 * delays.
 */
package com.minedor.alarm.tablet;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.ad.MinedorAd;
import com.minedor.alarm.alarmclock.AlarmClockBroadcast;
import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.database.Tables.T_ALARM_CLOCK;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.database.Tables.T_TIMER;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionSheetFragment;
import unnamed.AdRotator;
import unnamed.AddReminderRunnable;
import unnamed.AdsInitState;
import unnamed.AlarmClockFragment;
import unnamed.AlarmReminderRunnable;
import unnamed.BackPressedHandler;
import unnamed.BaseCardFragment;
import unnamed.TabletCardAdapter;
import unnamed.CardDialog;
import unnamed.CardFragment;
import unnamed.CardFragment2;
import unnamed.CardListener;
import unnamed.CardShowRunnable;
import unnamed.ChatFragment;
import unnamed.DecorPostAction;
import unnamed.DelayedStartRunnable;
import unnamed.DimenIds;
import unnamed.ImportRunnable;
import unnamed.LayoutResources;
import unnamed.LayoutRunnable;
import unnamed.LongPressListener;
import unnamed.NotificationHelper;
import unnamed.PermissionRequestFragment;
import unnamed.PlanningFragment;
import unnamed.RegistryTask;
import unnamed.SdkUtils;
import unnamed.QuestionDialog;
import unnamed.ReminderDialog;
import unnamed.ReminderHost;
import unnamed.ReminderRunnable;
import unnamed.RewardedAdManager;
import unnamed.RewardedAdManager2;
import unnamed.RippleRow;
import unnamed.ScreenHost;
import unnamed.StringIds;
import unnamed.SyncTracker;
import unnamed.TabletActionRunnable;
import unnamed.TabletClickListener;
import unnamed.TabletClickListener2;
import unnamed.TabletFragmentRemover;
import unnamed.TaskRunnable;
import unnamed.TimerReminderRunnable;
import unnamed.TimersFragment;
import unnamed.ViewIds;

/**
 * As a ScreenHost it exposes the progress dialog, the busy switch, the current card fragment and
 * itself as the Activity to the helper runnables and listeners it creates.
 */
public class TabletActivity extends ActivityResultBack implements ScreenHost {
    /**
     * Static, so it is shared by every instance; onResume clears it the first time animations are
     * enabled and posts the intro action (kind 0) that one time only.
     */
    public static boolean introPending = true;
    /**
     * Set by showCard when a swap starts; while true, further showCard calls return early. In this
     * class it is reset only by onResume, and only when "use_animation" is on.
     */
    public static boolean cardTransitioning;

    /**
     * Milliseconds. Used as the delay for DelayedStartRunnable and card import, and halved for the
     * old fragment's slide-out: 555 / 2 - 10 = 267 ms with integer division.
     */
    public int animationDuration = 555;
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    // set in onCreate, cleared by the first onResume
    public boolean createdFlag;
    public boolean pendingFlag;

    /**
     * Portrait panel state: listOpen is true while the list panel is shown, and listClosing is
     * true while its close animation runs; collapseListPanel and landscape layout clear both.
     */
    public boolean listOpen;
    public boolean listClosing;

    /**
     * Supplies the card list, handles item clicks and drops for the drag list, and its
     * cards.get(0) is the fallback card on start and after a delete.
     */
    public TabletCardAdapter cardAdapter;
    /**
     * The fragment currently in the holder; showCard treats it as the outgoing fragment, and
     * handleBack, onPause and onNewIntent call it, so they expect it non-null after onCreate.
     */
    public BaseCardFragment cardFragment;
    public CardListener cardSelectionHandler;
    public ActionSheetFragment popupFactory;
    public View overlayView;

    /**
     * Created lazily by setBusy(true); setBusy(false) only dismisses it, so the reference stays
     * and a later setBusy(true) reuses the same instance. onDestroy dismisses it and clears the
     * field.
     */
    public CardDialog progressDialog;
    /**
     * Receives results for request codes 262 and 273 while it is showing; openReminder dismisses
     * and clears it before another reminder is opened.
     */
    public ReminderDialog activeDialog;
    /** The rewarded-ad question shown before unlocking a new list (RegistryTask kind 5). */
    public QuestionDialog stateHolder;

    public IntentActionReceiver actionReceiver;
    public AdRotator madCatView;
    public T_CARD selectedCard;

    public GlassLayout fragmentHolder;
    public RelativeLayout listHolder;
    public RelativeLayout minimizedLayout;
    public LinearLayout dummyLayout;
    public View listScrim;
    public RelativeLayout adBannerLayout;
    public AdView adView;
    public MinedorAd minedorAd;
    public FrameLayout frameContainer;
    public ViewStub adViewStub;
    public ImageButton settingsButton2;

    /**
     * Bottom edge of the window's visible display frame, read once in onCreate before any keyboard
     * is shown.
     */
    public int visibleBottom;

    @Override
    public final CardDialog getPresenter() {
        return this.progressDialog;
    }

    @Override
    public final void setBusy(boolean busyFlag) {
        if (busyFlag) {
            if (this.progressDialog == null) {
                this.progressDialog = new CardDialog(this);
            }
        } else if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final BaseCardFragment getBinder() {
        return cardFragment;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MainApplication.setCurrentActivity(this);

        switch (requestCode) {
            case 257:
                cardFragment.updateLayout();
                break;
            case 262:
            case 273:
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When that check reports a restart for a system theme change, relayout is skipped.
        if (isRestartingAfterSystemThemeChange()) {
            return;
        }
        updateLayoutForOrientation();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The title feature request and window flags are set before super.onCreate and
        // setContentView, because requestWindowFeature must come before any content view is set.
        MainApplication.setCurrentActivity(this);
        MainApplication.setKeyboardResizeActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        createdFlag = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        com.minedor.alarm.utils.Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        // Back presses go to BackPressedHandler variant 2; onKeyDown also routes the back key to
        // handleBack.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 2));
        Utils.edgeToEdge(getWindow());
        setContentView(LayoutResources.activity_tablet);
        getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // A background bitmap that is null or recycled cannot be drawn, so the decor falls back to
        // transparent; any exception while setting it does the same and is logged.
        android.graphics.drawable.BitmapDrawable backgroundDrawable = MainApplication.loadBackgroundDrawable(this);
        if (backgroundDrawable != null) {
            try {
                getWindow().getDecorView().setBackground(backgroundDrawable);
                if (backgroundDrawable.getBitmap() == null || backgroundDrawable.getBitmap().isRecycled()) {
                    getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
            } catch (Exception ex) {
                getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                ex.printStackTrace();
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Creates the progress dialog. onResume uses its presence on later resumes to post
        // TabletActionRunnable kind 1.
        setBusy(true);

        fragmentHolder = (GlassLayout) findViewById(ViewIds.fragment_holder);
        listHolder = (RelativeLayout) findViewById(ViewIds.list_holder);
        dummyLayout = (LinearLayout) findViewById(ViewIds.dummy);
        minimizedLayout = (RelativeLayout) findViewById(ViewIds.minimized);
        listScrim = findViewById(ViewIds.list_scrim);
        cardSelectionHandler = new CardListener(this);
        fragmentHolder.setOnInterceptClickListener(new TabletClickListener(this));
        listScrim.setOnClickListener(new TabletClickListener2(this, 0));

        adViewStub = (ViewStub) findViewById(ViewIds.adview_stub);

        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        visibleBottom = rect.bottom;
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        // Card "1" missing means the default cards were never created, so five are inserted: the
        // scheduled card (id "sheduled"), reminders ("1"), shopping list, on the road and trash
        // ("5"). Each card after the first takes T_CARD.getNextOrder() just before its insert; the
        // scheduled card gets no order here.
        if (T_CARD.getCard("1") == null) {
            T_CARD scheduledCard = new T_CARD();
            scheduledCard.N_TITLE = getResources().getString(StringIds.scheduled);
            scheduledCard.N_IMAGE_ID = 4097;
            scheduledCard.N_ID = "sheduled";
            scheduledCard.insert();
            T_CARD remindersCard = new T_CARD();
            remindersCard.N_TITLE = getResources().getString(StringIds.reminders);
            remindersCard.N_ID = "1";
            remindersCard.N_IMAGE_ID = 256;
            remindersCard.N_ORDER = T_CARD.getNextOrder();
            remindersCard.N_PALETTE = 1;
            remindersCard.insert();
            T_CARD shoppingListCard = new T_CARD();
            shoppingListCard.N_ID = "shoping_list";
            shoppingListCard.N_TITLE = getResources().getString(StringIds.shopping_list);
            shoppingListCard.N_PALETTE = 5;
            shoppingListCard.N_ORDER = T_CARD.getNextOrder();
            shoppingListCard.N_PROGRESS_BAR = true;
            shoppingListCard.insert();
            T_CARD onRoadCard = new T_CARD();
            onRoadCard.N_ID = "on_road";
            onRoadCard.N_TITLE = getResources().getString(StringIds.on_the_road);
            onRoadCard.N_PALETTE = 2;
            onRoadCard.N_ORDER = T_CARD.getNextOrder();
            onRoadCard.N_PROGRESS_BAR = true;
            onRoadCard.insert();
            T_CARD trashCard = new T_CARD();
            trashCard.N_ID = "5";
            trashCard.N_TITLE = getResources().getString(StringIds.trash_card);
            trashCard.N_PALETTE = 11;
            trashCard.N_ORDER = T_CARD.getNextOrder();
            trashCard.N_IMAGE_ID = 259;
            trashCard.insert();
            Utils.testBackgroundModes(this);
        }
        DragSortListView dragListView = (DragSortListView) findViewById(ViewIds.list_view);
        dragListView.setAdapter(cardAdapter = new TabletCardAdapter(this));
        // The cards are dragged by their icon, as in MainActivity's card list.
        DragSortController dragController = new DragSortController(dragListView);
        dragController.setDragHandleId(ViewIds.icon_holder);
        dragListView.setFloatViewManager(dragController);
        dragListView.setOnTouchListener(dragController);
        dragListView.setOnItemClickListener(cardAdapter);
        dragListView.setDropListener(cardAdapter);
        // The saved "tablet_selected_card_id" is looked up in the freshly loaded list; if it is
        // missing or no longer exists, the first card is used, which relies on the list holding at
        // least one card.
        cardAdapter.reloadCards();
        T_CARD card = cardAdapter.findCardById(MainApplication.getAppPreferences().getString("tablet_selected_card_id", null));
        selectedCard = card;
        if (card == null) {
            selectedCard = (T_CARD) cardAdapter.cards.get(0);
        }

        // The fragment type is picked from the card id: five fixed ids get their own fragment and
        // every other card gets a CardFragment2. Here the alarm clock fragment comes from
        // AlarmClockFragment.create, while showCard builds it by hand.
        if (cardFragment == null) {
            BaseCardFragment fragment;

            if (selectedCard.N_ID.equals("sheduled")) {
                fragment = CardFragment.getInstance();
            } else if (selectedCard.N_ID.equals("planning")) {
                fragment = PlanningFragment.getInstance();
            } else if (selectedCard.N_ID.equals("alarm_clock")) {
                fragment = AlarmClockFragment.create(selectedCard);
            } else if (selectedCard.N_ID.equals("chat")) {
                fragment = ChatFragment.getInstance();
            } else if (selectedCard.N_ID.equals("timers")) {
                fragment = TimersFragment.getInstance();
            } else {
                fragment = CardFragment2.obtainForCard(selectedCard);
            }
            fragment.setCard(selectedCard);
            cardFragment = fragment;
            cardFragment.attachListeners();
        }
        // The selection handler and the fragment are linked both ways: the handler stores the
        // fragment and the fragment attaches the handler.
        cardSelectionHandler.fragment = cardFragment;
        cardSelectionHandler.fragment.attach(cardSelectionHandler);
        // Posted so that LayoutRunnable runs after the holder has been laid out and has real
        // sizes.
        fragmentHolder.post(new LayoutRunnable(this));

        // Settings button
        ImageButton settingsButton = (ImageButton) findViewById(ViewIds.settings_button);
        settingsButton.setOnClickListener(new TabletClickListener2(this, 1));
        // Long press on the settings buttons is only wired when AdRotator.isSupportedLocale() is
        // true; a normal click always works.
        if (AdRotator.isSupportedLocale())
        {
            settingsButton.setOnLongClickListener(new LongPressListener(this, 0));
        }

        // Settings button 2 (panel collapsed)
        this.settingsButton2 = (ImageButton) findViewById(ViewIds.settings_button2);
        this.settingsButton2.setOnClickListener(new TabletClickListener2(this, 2));
        if (AdRotator.isSupportedLocale())
        {
            this.settingsButton2.setOnLongClickListener(new LongPressListener(this, 1));
        }

        // TabletClickListener2 variants 3, 4 and 5 handle the show-list, search and add buttons;
        // 0, 1 and 2 are the scrim and the two settings buttons.
        findViewById(ViewIds.show_list_button).setOnClickListener(new TabletClickListener2(this, 3));
        // search button
        findViewById(ViewIds.search_button).setOnClickListener(new TabletClickListener2(this, 4));
        findViewById(ViewIds.add_button).setOnClickListener(new TabletClickListener2(this, 5));

        // Each action added below reaches IntentActionReceiver while the activity exists;
        // onDestroy unregisters it.
        actionReceiver = new IntentActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        filter.addAction("com.minedor.alarm.ACTION_NOTIFY_CARDS_RESORT");
        filter.addAction(MainApplication.ACTION_SETTINGS_CHANGE);
        filter.addAction(MainApplication.ACTION_NEW_CARD);
        filter.addAction("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_BIRTHDAYS");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_TRASH");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_TRASH");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_PEBBLE");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_PEBBLE");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_SCHEDULED");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_SCHEDULED");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_PLANNING");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_PLANNING");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_MISSED_CALL");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_MISSED_CALL");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_ALARM_CLOCK");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_ALARM_CLOCK");

        filter.addAction("com.minedor.alarm.ACTION_NOTIFY_SHEDULED_UPDATE");
        filter.addAction("com.minedor.alarm.ACTION_NOTIFY_PLANNING_UPDATE");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_MICROPHONE");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_MICROPHONE");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_TOTALS");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_CALENDAR");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_CALENDAR");

        filter.addAction("com.minedor.alarm.ACTION_NOTIFY_PEBBLE_DELETE_DONE");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_CHAT");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_CHAT");

        filter.addAction("com.minedor.alarm.ACTION_SHOW_TIMERS");
        filter.addAction("com.minedor.alarm.ACTION_HIDE_TIMERS");

        MainApplication.registerReceiverCompat(actionReceiver, filter);

        SdkUtils.initReprint(this);

        Utils.showRateIfNeed();

        updateLayoutForOrientation();
        // AdsInitState.init runs only when Nklib.func3 returns true; any exception from it is
        // logged and startup continues.
        if (com.minedor.nativefunc.Nklib.func3(this)) {
            try {
                AdsInitState.init(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Delayed by animationDuration (555 ms) so DelayedStartRunnable runs after the opening
        // animation.
        fragmentHolder.postDelayed(new DelayedStartRunnable(this), animationDuration);

        madCatView = new AdRotator(findViewById(ViewIds.mad_cat), findViewById(ViewIds.message_layout));
    }

    @Override
    public final void onDestroy() {
        // Cleanup sits in one try block so that super.onDestroy always runs even if a step throws.
        try {
            MainApplication.unregisterReceiverSafely(actionReceiver);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Only cleared if it still points at this instance, so a newer activity that
            // registered itself is not cleared.
            if (MainApplication.getKeyboardResizeActivity() == this) {
                MainApplication.setKeyboardResizeActivity(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and routed through handleBack's priority chain.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Extras are tested in this order, and only the first match applies: a "reminder" bundle
        // switches to its card, a "card" bundle reloads the list and shows that card if it exists,
        // "jcard" JSON is imported, and finally "show_card_id" shows an existing card.
        Bundle bundle = intent.getExtras();
        T_REMINDER reminder = null;
        if (bundle != null) {
            reminder = Utils.bungleToClass(T_REMINDER.class, bundle.getBundle("reminder"));
            if (reminder != null) {
                T_CARD card = cardAdapter.findCardById(reminder.N_CARD_ID);
                // The switch only happens when the reminder's card differs from the one on screen,
                // because showCard ignores the current card anyway.
                if (card != null && !TextUtils.equals(cardFragment.getCard().N_ID, card.N_ID)) {
                    showCard(card);
                }
            } else {
                Bundle importBundle = bundle.getBundle("card");
                if (importBundle != null) {
                    T_CARD card = Utils.bungleToClass(T_CARD.class, importBundle);
                    if (card != null && cardAdapter.findCardById(card.N_ID) != null) {
                        refreshAndShowCard(card);
                    }
                    bundle.remove("card");
                } else {
                    String jsonText = bundle.getString("jcard", null);
                    bundle.remove("jcard");
                    if (jsonText != null) {
                        importCardJson(jsonText);
                    } else {
                        String showCardId = intent.getStringExtra("show_card_id");
                        if (showCardId != null) {
                            T_CARD card = cardAdapter.findCardById(showCardId);
                            if (card != null) {
                                showCard(card);
                            }
                        }
                    }
                }
            }
        }
        if (intent.getAction() != null) {
            // Without a "card_id" extra the reminder is added to card "1", the default reminders
            // card; AddReminderRunnable is posted after the card switch has started.
            if (intent.getAction().equals(MainApplication.ACTION_ADD_REMINDER)) {
                String cardId = intent.getStringExtra("card_id");
                if (cardId == null) {
                    cardId = "1";
                }
                T_CARD card = cardAdapter.findCardById(cardId);
                if (card != null) {
                    showCard(card);
                    fragmentHolder.post(new AddReminderRunnable(this));
                }
            }
            // For an info action a reminder extra opens the reminder dialog directly; otherwise an
            // "alarm" extra and then a "timer" extra are tried.
            if (intent.getAction().equals(MainApplication.ACTION_INFO_REMINDER) && bundle != null) {
                if (reminder != null) {
                    if (!TextUtils.equals(cardFragment.getCard().N_ID, reminder.N_CARD_ID)) {
                        T_CARD card = cardAdapter.findCardById(reminder.N_CARD_ID);
                        if (card != null) {
                            showCard(card);
                        }
                    }
                    // The reminder is decoded again from the same bundle and handed to
                    // openReminder with its own card id.
                    T_REMINDER reminder1 = Utils.bungleToClass(T_REMINDER.class, bundle.getBundle("reminder"));
                    openReminder(reminder1, reminder1.N_CARD_ID);
                    // the reminder is opened in the dialog, not posted again below
                    reminder = null;
                } else {
                    T_ALARM_CLOCK alarmClock = Utils.bungleToClass(T_ALARM_CLOCK.class, bundle.getBundle("alarm"));
                    if (alarmClock != null) {
                        // The alarm sound is stopped before the alarm clock card is shown; the
                        // alarm is then passed on as a reminder that carries only the alarm's id.
                        AlarmClockBroadcast.stopAlarmSound();
                        T_CARD card = cardAdapter.findCardById("alarm_clock");
                        if (card != null) {
                            showCard(card);
                            T_REMINDER reminder2 = new T_REMINDER();
                            reminder2.N_ID = alarmClock.N_ID;
                            fragmentHolder.postDelayed(new AlarmReminderRunnable(this, reminder2), 200);
                        }
                    } else {
                        T_TIMER timer = Utils.bungleToClass(T_TIMER.class, bundle.getBundle("timer"));
                        if (timer != null) {
                            T_CARD card = cardAdapter.findCardById("timers");
                            if (card != null) {
                                // 500 ms leaves time for the card swap; if the timers card is
                                // already on screen no swap happens, so 200 ms is enough.
                                int delay = 500;
                                if (cardFragment != null && cardFragment.getCard() != null && cardFragment.getCard().N_ID.equals("timers")) {
                                    delay = 200;
                                }
                                showCard(card);
                                fragmentHolder.postDelayed(new TimerReminderRunnable(this, timer), delay);
                            }
                        }
                    }
                }
            }
        }
        // Runs for every new intent, so cardFragment must already exist.
        cardFragment.hideContent();
        if (reminder != null) {
            // Posted after 150 ms for reminder extras that were not opened above as an info
            // action.
            fragmentHolder.postDelayed(new ReminderRunnable(this, reminder), 150);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (this.cardFragment != null) {
            // The current fragment runs its exit animation whenever the activity leaves the
            // foreground.
            this.cardFragment.animateOut();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
        MainApplication.setKeyboardResizeActivity(this);
        if (MainApplication.isFloatingViewEnabled()) {
            // The floating reminder view is hidden while this screen is in front and shown again
            // in onStop.
            ReminderFloatingView.hideFloating();
        }
        SharedPreferences localSharedPreferences = MainApplication.getAppPreferences();
        if (localSharedPreferences.getBoolean("use_animation", true))
        {
            cardTransitioning = false;
            if (TabletActivity.introPending)
            {
                TabletActivity.introPending = false;
                fragmentHolder.post(new TabletActionRunnable(this, 0));
            }
        }
        com.minedor.nativefunc.Nklib.func3(MainApplication.getAppContext());
        // Defaults to true so that if the check throws, the banner path below is still taken.
        boolean isNative = true;
        try {
            isNative = Nklib.func3(MainApplication.getAppContext());
        } catch (Exception e) {
            // keep the banner shown when the check fails
        }
        if (isNative)
        {
            // adBannerLayout is null only until the stub is inflated the first time, so inflation
            // happens once per activity.
            if (this.adBannerLayout == null)
            {
                if (this.adBannerLayout == null)
                {
                    this.adViewStub.inflate();
                    this.minedorAd = (MinedorAd)findViewById(ViewIds.minedorAd);
                    this.adBannerLayout = (RelativeLayout)findViewById(ViewIds.admob_banner);
                }
                // DecorPostAction kind 9 is posted after 333 ms only when Nklib.func2 returns
                // false.
                if (!Nklib.func2(this)) {
                    getWindow().getDecorView().postDelayed(new DecorPostAction(this, 9), 333L);
                }
            }
            // The height is restored here because
            // hiding sets it to 0.
            this.adBannerLayout.setVisibility(View.VISIBLE);
            adBannerLayout.getLayoutParams().height = (int) getResources().getDimension(DimenIds.banner_size);
            // TabletActionRunnable kind 7 follows 133 ms later, after the banner has its height
            // back.
            getWindow().getDecorView().postDelayed(new TabletActionRunnable(this, 7), 133L);
        } else if (this.adBannerLayout != null)
        {
            this.adBannerLayout.setVisibility(View.GONE);
            adBannerLayout.getLayoutParams().height = 0;
        }

        // The "jcard" extra is removed from the activity's own intent, so a later resume does not
        // import the same card again.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String jsonText = bundle.getString("jcard", null);
            getIntent().removeExtra("jcard");
            if (jsonText != null) {
                importCardJson(jsonText);
            }
        }
        // createdFlag is false on every resume except the first after onCreate, so
        // TabletActionRunnable kind 1 runs 100 ms later only on those later resumes, and only once
        // the progress dialog exists.
        if (!createdFlag && progressDialog != null) {
            Utils.runOnUIThead(new TabletActionRunnable(this, 1), 100);
        }
        if (createdFlag) {
            createdFlag = false;
        }
        MainApplication.logDebug("OnResume end");
    }
    @Override
    public final void onStart() {
        super.onStart();
        // The rewarded-ad reset, load and sync run only when Nklib.func3 is true and Nklib.func2
        // is false; the reset additionally needs isNativeVerified to be false.
        if (com.minedor.nativefunc.Nklib.func3(this)) {
            if (!Nklib.func2(this)) {
                if (!MainApplication.isNativeVerified(this)) {
                    RewardedAdManager.reset();
                }
                if (!Nklib.func2(this)) {
                    RewardedAdManager2.instance.requestLoad();
                    SyncTracker.instance.sync();
                }
            }
        }
        // Notification permission is a runtime permission from API 33 on. If it is granted, all
        // the preference flags record that; if not and no earlier check was stored, TaskRunnable
        // kind 9 runs after 2 s.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences prefs = MainApplication.getAppPreferences();
            boolean hasPermission = PermissionRequestFragment.hasPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"});
            // "notification_permission_requested" wins when present; otherwise the older
            // "notification_permission_check" key is used, defaulting to false.
            boolean checked = prefs.getBoolean("notification_permission_requested", prefs.getBoolean("notification_permission_check", false));
            if (hasPermission) {
                prefs.edit()
                        .putBoolean("notification_permission_requested", true)
                        .putBoolean("notification_permission_granted", true)
                        .putBoolean("notification_permission_denied", false)
                        .putBoolean("notification_permission_deferred", false)
                        .putBoolean("notification_permission_check", true)
                        .apply();
            } else if (!checked) {
                getWindow().getDecorView().postDelayed(
                        new TaskRunnable(9, this, prefs, false), 2000);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (MainApplication.isFloatingViewEnabled()) {
            ReminderFloatingView.showFloating();
        }
    }

    /**
     * Request code 257 makes onActivityResult refresh the card layout when settings close;
     * CLEAR_TOP with SINGLE_TOP reuses a settings screen already on the stack.
     */
    public void showSettings(View view) {
        RewardedAdManager.reset();

        Intent intent = new Intent(this, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launchForResult(intent, 257);
    }

    /**
     * The panel width comes from the measured width, then from the layout params, then from 320
     * dp, and 24 dp more is added so the panel ends fully off-screen. Example: before layout with
     * MATCH_PARENT params (-1) at density 2, the width becomes 640 px and the result is -(640 +
     * 48) = -688.
     */
    public final float getListHiddenOffset() {
        int width = listHolder.getWidth();
        if (width <= 0 && listHolder.getLayoutParams() != null) {
            width = listHolder.getLayoutParams().width;
        }
        if (width <= 0) {
            width = Utils.dpToPx(320);
        }
        return -(width + Utils.dpToPx(24));
    }

    /**
     * Puts the portrait panel straight into its closed state with no animation: the scrim is
     * hidden, the list is moved off-screen and hidden, and the minimized bar and second settings
     * button are shown.
     */
    public final void collapseListPanel() {
        listOpen = false;
        listClosing = false;
        listScrim.setAlpha(0f);
        listScrim.setVisibility(View.GONE);
        listHolder.setTranslationX(getListHiddenOffset());
        listHolder.setVisibility(View.GONE);
        minimizedLayout.setAlpha(1f);
        minimizedLayout.setVisibility(View.VISIBLE);
        settingsButton2.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling first keeps a running animation from finishing later over the new state.
     */
    public final void cancelPanelAnimations() {
        listHolder.animate().cancel();
        minimizedLayout.animate().cancel();
        listScrim.animate().cancel();
    }

    /**
     * Does nothing in landscape, where the list is always visible. If the panel is open or closing
     * it animates shut over 260 ms: the scrim fades out, the minimized bar is raised and fades in,
     * and the list slides to the hidden offset, with TabletActionRunnable kinds 5 and 6 as end
     * actions. Otherwise the panel is collapsed at once.
     */
    public final void togglePanelAnimated() {
        if (!Utils.isPortraitOrientation()) {
            return;
        }
        if (listOpen || listClosing) {
            listOpen = false;
            listClosing = true;
            cancelPanelAnimations();
            listScrim.setVisibility(View.VISIBLE);
            listHolder.setVisibility(View.VISIBLE);
            minimizedLayout.setVisibility(View.VISIBLE);
            minimizedLayout.bringToFront();
            minimizedLayout.setAlpha(0f);
            listScrim.animate().alpha(0f).setDuration(260).setInterpolator(decelerateInterpolator)
                    .withEndAction(new TabletActionRunnable(this, 5)).start();
            minimizedLayout.animate().alpha(1f).setDuration(260).setInterpolator(decelerateInterpolator).start();
            listHolder.animate().translationX(getListHiddenOffset()).setDuration(260)
                    .setInterpolator(decelerateInterpolator)
                    .withEndAction(new TabletActionRunnable(this, 6))
                    .start();
        } else {
            collapseListPanel();
        }
    }

    public final void updateLayoutForOrientation() {
        // In landscape the list sits in place with no offset, and the panel flags and animations
        // are cleared; the second settings button is made invisible rather than gone, so it keeps
        // its space.
        if (Utils.isLandscapeOrientation()) {
            dummyLayout.setVisibility(View.VISIBLE);
            listOpen = false;
            listClosing = false;
            cancelPanelAnimations();
            listScrim.setAlpha(0f);
            listScrim.setVisibility(View.GONE);
            listHolder.setTranslationX(0f);
            listHolder.setVisibility(View.VISIBLE);
            minimizedLayout.setAlpha(1f);
            minimizedLayout.setVisibility(View.GONE);
            settingsButton2.setVisibility(View.INVISIBLE);
        } else {
            dummyLayout.setVisibility(View.GONE);
            collapseListPanel();
        }
        // The background is applied again after an orientation change, with the same fallback to
        // transparent when the bitmap is missing or recycled.
        android.graphics.drawable.BitmapDrawable backgroundDrawable = MainApplication.loadBackgroundDrawable(this);
        if (backgroundDrawable != null) {
            try {
                getWindow().getDecorView().setBackground(backgroundDrawable);
                if (backgroundDrawable.getBitmap() == null || backgroundDrawable.getBitmap().isRecycled()) {
                    getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
            } catch (Exception ex) {
                getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adds a row to the action sheet, so popupFactory must be non-null. A cancelable row whose
     * rewarded ad is not available, while Nklib.func2 is false, gets the fixed warning color;
     * other rows use white or black for the theme. Clicking runs RegistryTask kind 5 with the
     * action and the cancel flag.
     */
    public final void showMessagePopup(String title, int iconId, int iconResource, final Runnable action, final boolean canCancel) {
        boolean adRequired = false;
        if (canCancel && !com.minedor.nativefunc.Nklib.func2(this) && !com.minedor.nativefunc.Nklib.func2(this)) {
            if (!RewardedAdManager.isAvailable(this)) {
                adRequired = true;
            }
        }
        int textColor;
        RippleRow row = this.popupFactory.createItem(iconId, title);
        row.setOnClick(new RegistryTask(this, action, canCancel, 5));
        row.setIcon(iconResource);
        row.setTypeface(MainApplication.getFont());
        textColor = adRequired ? -2349530 : (MainApplication.isDarkThemeActive() ? Color.WHITE : Color.BLACK);
        row.setColor(textColor);
    }

    public final void showCard(final T_CARD card) {
        // In portrait the panel is closed first, even when the same card is chosen again.
        if (Utils.isPortraitOrientation()) {
            togglePanelAnimated();
        }
        boolean isSameCard = card.N_ID.equals(selectedCard.N_ID);
        if (isSameCard) {
            return;
        }
        if (cardTransitioning) {
            return;
        }

        // The id is saved before the swap, so onCreate restores this card next time.
        MainApplication.getAppPreferences().edit().putString("tablet_selected_card_id", card.N_ID).apply();
        selectedCard = card;
        final BaseCardFragment fragment;

        if (card.N_ID.equals("sheduled")) {
            fragment = CardFragment.getInstance();
        } else if ("planning".equals(card.N_ID)) {
            fragment = PlanningFragment.getInstance();
        } else if ("chat".equals(card.N_ID)) {
            fragment = ChatFragment.getInstance();
        } else if ("alarm_clock".equals(card.N_ID)) {
            // The alarm clock fragment is always built fresh and loads its views and data before
            // being added.
            AlarmClockFragment alarmClockFragment = new AlarmClockFragment();
            alarmClockFragment.card = card;
            alarmClockFragment.initViews();
            alarmClockFragment.loadData();
            fragment = alarmClockFragment;
        } else if ("timers".equals(card.N_ID)) {
            fragment = TimersFragment.getInstance();
        } else {
            fragment = CardFragment2.obtainForCard(card);
        }

        // The new fragment is moved to the holder's bottom instantly, so it starts off-screen when
        // CardShowRunnable brings it in.
        fragment.getViewAnimator()
                .y(fragmentHolder.getBottom())
                .setDuration(0)
                .start();

        // commitAllowingStateLoss lets the swap go ahead even after the activity state has been
        // saved, for example when called from onNewIntent.
        getSupportFragmentManager().beginTransaction().add(ViewIds.fragment_holder, fragment).commitAllowingStateLoss();

        fragment.setCard(selectedCard);

        cardTransitioning = true;
        fragmentHolder.post(new CardShowRunnable(this, fragment));
        cardFragment.prepareForExit();

        // slide the old fragment out, it is removed when the animation ends
        cardFragment.getViewAnimator()
                .y(fragmentHolder.getBottom())
                .setDuration(animationDuration / 2 - 10)
                .withEndAction(new TabletFragmentRemover(this))
                .start();
    }

    /**
     * Mode 0 imports a copy: the card and every reminder get new random ids and the card gets the
     * next order. Other modes keep the ids from the JSON. A reminder that fails to parse or save
     * is logged and skipped, and the rest continue. The card is saved after its reminders, then
     * the badge, notifications and widgets are refreshed.
     */
    public final void importCard(T_CARD card, JSONArray reminders, int importMode) {
        if (importMode == 0) {
            card.N_ID = UUID.randomUUID().toString();
            card.N_ORDER = T_CARD.getNextOrder();
        }

        for (int i = 0; i < reminders.length(); i++) {
            try {
                JSONObject obj = reminders.getJSONObject(i);
                T_REMINDER reminder = new T_REMINDER(obj);
                if (importMode == 0) {
                    reminder.N_ID = UUID.randomUUID().toString();
                }
                reminder.N_CARD_ID = card.N_ID;
                reminder.save();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        card.save();
        MainApplication.updateAppBadge();
        NotificationHelper.refreshNotifications();
        MainApplication.updateAllWidgets();
        // Modes 0 and 2 reload the adapter so the card can be found before showing it; other modes
        // give the card to the current fragment, then call showCard, which returns early if that
        // card is already selected.
        if (importMode == 0 || importMode == 2) {
            refreshAndShowCard(card);
        } else {
            cardFragment.setCard(card);
            showCard(card);
        }
    }

    /**
     * The list always holds exactly one entry, the current fragment.
     */
    public final ArrayList<BaseCardFragment> getFragmentList() {
        final ArrayList<BaseCardFragment> fragments = new ArrayList<>();
        fragments.add(cardFragment);
        return fragments;
    }

    /**
     * Collapses open fragment content first, then either posts TabletActionRunnable kind 2 or,
     * with animations off, sends the task to the back instead of finishing the activity.
     */
    public final void handleBackPress() {
        if (cardFragment.isShowing())
        {
            cardFragment.animateIn();
        }
        SharedPreferences preferences = MainApplication.getAppPreferences();
        if (preferences.getBoolean("use_animation", true)) {
            fragmentHolder.post(new TabletActionRunnable(this, 2));
        } else {
            moveTaskToBack(true);
        }

    }

    public final void deleteCard(final BaseCardFragment fragment) {
        final T_CARD card = fragment.getCard();
        // Card "4" and calendar cards are removed along with their reminders. The trash card "5"
        // is removed and its reminders are left in place. Every other card is deleted with its
        // reminders and, when MainApplication.isUnrestricted(), also removed from the Firebase
        // copy.
        if ("4".equals(card.N_ID)
                || MainApplication.isCalendarId(card.N_ID)) {
            card.remove();
            T_REMINDER.deleteReminders(card);
        } else if ("5".equals(card.N_ID)) {
            card.remove();
        } else {
            card.delete();
            T_REMINDER.deleteReminders(card);
            if (MainApplication.isUnrestricted()) {
                FirebaseHelper.getInstance().removeCard(card, null);
            }
        }

        // The card is dropped from the adapter list, and the first remaining card is shown, which
        // needs at least one card left.
        cardAdapter.cards.removeForId(card.N_ID);
        cardAdapter.notifyDataSetChanged();
        showCard((T_CARD) cardAdapter.cards.get(0));

    }

    public final void openReminder(T_REMINDER reminder, final String cardId) {
        // Returns without doing anything when the current activity is reported unavailable.
        if (MainApplication.isCurrentActivityUnavailable()) {
            return;
        }
        // A null reminder means a new one for cardId: it gets a random id, rrule "never", a fresh
        // notification id and the next order.
        if (reminder == null) {
            reminder = new T_REMINDER();
            reminder.N_ID = UUID.randomUUID().toString();
            reminder.N_CARD_ID = cardId;
            reminder.N_RRULE = "never";
            reminder.N_NOTIFICATION_ID = T_REMINDER.getNotificationId();
            reminder.N_ORDER = T_REMINDER.getNextOrder();
        }
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            activeDialog = null;
        }
        // ReminderHost opens the dialog 10 ms later, after any previous dialog has been dismissed.
        fragmentHolder.postDelayed(new ReminderHost(this, reminder), 10);
    }

    /**
     * Back closes one layer at a time, in this order: the action sheet, the fragment's header
     * sheet, the fragment's open content, the open portrait list, and finally handleBackPress.
     */
    public final void handleBack() {
        if (popupFactory != null && popupFactory.showing) {
            popupFactory.dismiss();
        } else if (cardFragment != null && cardFragment.getHeaderDelegate() != null && cardFragment.getHeaderDelegate().showing) {
            cardFragment.getHeaderDelegate().dismiss();
        } else if (cardFragment != null && cardFragment.isShowing()) {
            cardFragment.animateIn();
        } else if (listOpen) {
            togglePanelAnimated();
        } else {
            handleBackPress();
        }
    }

    /**
     * The reload puts a newly saved card into the adapter before showCard runs.
     */
    public final void refreshAndShowCard(T_CARD card) {
        cardAdapter.reloadCards();
        showCard(card);
    }

    /**
     * Expects a JSON object with a "title" object for the card and a "reminders" array. If either
     * is missing or the text does not parse, the error is logged and nothing is imported.
     * ImportRunnable runs after animationDuration.
     */
    public final void importCardJson(String jsonText) {
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            // This local is named T_CARD, yet in new T_CARD(...) below the name still refers to
            // the class.
            JSONObject T_CARD = jsonObject.getJSONObject("title");
            final JSONArray reminders = jsonObject.getJSONArray("reminders");
            final T_CARD card = new T_CARD(T_CARD);
            fragmentHolder.postDelayed(new ImportRunnable(this, card, reminders), animationDuration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
