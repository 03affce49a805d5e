/*
 * Runs the phone main screen: a stack of card fragments, one per visible T_CARD row, drawn over a
 * GlassLayout, with an optional toolbar-13 layout that adds search, counters and a drag-sortable
 * card list. onCreate seeds the default cards, loads the visible cards into cards, and starts an
 * async inflation for each one; every inflation counts down one CountDownLatch, which a helper
 * thread waits on. currentCard is the shared pointer: onNewIntent, closeCard, finishCardClose,
 * dismissOverlay and handleBack move it, and closeCard animates it to cardsTop while every other
 * card goes below the screen. applyLayout turns window insets into cardsTop, padding and card
 * heights, and every card position is derived from those values.
 */
package com.minedor.alarm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.minedor.alarm.ad.MinedorAd;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.notification.IntentActionReceiver;
import com.minedor.alarm.search.SearchActivity;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.toolbar.ToolBarButton;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.SearchViewCompat;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AddCardAction;
import unnamed.AdLoadListener;
import unnamed.AdRotator;
import unnamed.ActivityLongClickListener;
import unnamed.ActivityLongClickListener2;
import unnamed.AdsInitState;
import unnamed.AlarmClockFragment;
import unnamed.ActionSheetFragment;
import unnamed.ArrangeCardsRunnable;
import unnamed.FloatingBarPopup;
import unnamed.BackPressedHandler;
import unnamed.BaseCardFragment;
import unnamed.CardDialog;
import unnamed.CardFragmentSetupTask;
import unnamed.CardFragment;
import unnamed.CardFragment2;
import unnamed.CardInflateListener;
import unnamed.CardInflateListener2;
import unnamed.CardListAdapter;
import unnamed.CardListener;
import unnamed.CardRemoveAction;
import unnamed.CardTouchListener;
import unnamed.ChatFragment;
import unnamed.ChatLayoutListener;
import unnamed.AnimateHeaderRunnable;
import unnamed.DecorPostAction;
import unnamed.DeferredAction;
import unnamed.DimenIds;
import unnamed.InflateListener;
import unnamed.InsetsListener;
import unnamed.LatchCounter;
import unnamed.LayoutResources;
import unnamed.MainClickListener;
import unnamed.NotificationHelper;
import unnamed.PermissionRequestFragment;
import unnamed.PlanningFragment;
import unnamed.QuestionDialog;
import unnamed.ReminderDialog;
import unnamed.ReminderDialogShower;
import unnamed.RemoveCardsRunnable;
import unnamed.RewardedAdManager;
import unnamed.RewardedAdManager2;
import unnamed.RegistryTask;
import unnamed.RippleRow;
import unnamed.RunnableTask3;
import unnamed.SaveCardRunnable;
import unnamed.ScheduledInflateListener;
import unnamed.SearchListener;
import unnamed.SearchResultsAdapter2;
import unnamed.ScreenHost;
import unnamed.SpeechPermissionRunnable;
import unnamed.SplashExitListener;
import unnamed.StringIds;
import unnamed.StyleIds;
import unnamed.SwitchingCallback2;
import unnamed.SyncTracker;
import unnamed.TimersFragment;
import unnamed.TimersInflateListener;
import unnamed.ViewIds;
import unnamed.WindowUtils;
import unnamed.ShowCardRunnable;
import unnamed.ShowReminderRunnable;

public class MainActivity extends ActivityResultBack implements ScreenHost {

    public RelativeLayout bottomCard;
    public GlassLayout glassLayout;
    /**
     * Static, so it is shared by every instance. exitWithAnimation and dismissOverlay set it;
     * onResume clears it, cancels running animations and, when no card is open, posts a relayout.
     */
    public static boolean refreshPending;
    public RelativeLayout admobBanner;
    public ElementArray<Tables.T_CARD> cards;
    public BaseCardFragment currentCard;
    public DragSortListView listView;
    public CardTouchListener touchListener;
    public IntentActionReceiver actionReceiver;
    public ReminderDialog dialog;
    public TextView editModeButton;
    public CardListAdapter cardListAdapter;
    public RelativeLayout toolbarFrame;
    public View bottomBar;
    /**
     * These four paddings are read once from the inflated toolbar-13 bottom bar. applyLayout
     * restores them but swaps in its own bottom value, so they must be captured before the first
     * insets pass changes the bar.
     */
    public int bottomBarPaddingLeft;
    public int bottomBarPaddingTop;
    public int bottomBarPaddingRight;
    public int bottomBarPaddingBottom;
    public View topBannerHolder;
    public View shadowView;
    public ViewStub adViewStub;
    public AdRotator madCatController;
    public RelativeLayout mainFrame;
    public FrameLayout fragmentHolder;

    public MinedorAd fallbackAd;

    public AdView adView;
    /**
     * Set in onNewIntent when the "toBackStack" or "taskToBack" extra is true. While it is set,
     * dismissOverlay slides the card away and returns instead of running the normal close.
     */
    public boolean openedFromBack;
    /**
     * Set by dismissOverlay and cleared by onResume. While it is true, applyLayout does not snap
     * cards to a new cardsTop, so it cannot fight a close animation.
     */
    public boolean isClosing;
    /**
     * Id of the card to open after start-up. onCreate picks it from the launch intent: the
     * reminder's card, the "card_id" extra or "1", or the default list, which may be null.
     */
    public String pendingCardId;
    public boolean pendingRecreate;
    public View frameHolder;
    public SearchViewCompat searchView;
    public ToolBarButton scheduledButton;
    public ToolBarButton allButton;
    public ToolBarButton todayButton;
    public ToolBarButton overdueButton;
    public LinearLayout searchHolder;

    public SearchResultsAdapter2 searchAdapter;
    public ExpandableListView searchList;
    public TextView searchEmptyView;

    public CardDialog reminderPopup;
    /**
     * minSide and maxSide come from the visible display frame. screenHeight starts at maxSide and
     * is raised to the real window height. It is used as the off-screen Y for hidden cards, and
     * applyLayout only ever grows it.
     */
    public int maxSide;
    public int screenHeight;
    public int contentOffset;
    public int statusBarHeight;
    public int navBarHeight;
    public boolean hasNavBar;
    public int navBarInset;
    public int minSide;
    /**
     * One interpolator instance that all card animations can share.
     */
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public final HashMap<String, BaseCardFragment> cardMap = new HashMap<>();
    public ArrayList<BaseCardFragment> cardFragments;
    /**
     * Registered in a field initializer so the registration happens before the activity starts,
     * which is the point by which the activity result API requires it.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SwitchingCallback2(this,16));
    public QuestionDialog reminderRepository;
    public ActionSheetFragment popupFactory;


    /**
     * Posting defers AddCardAction 24 until after the current layout pass. Before mainFrame has
     * been found this does nothing.
     */
    public final void postLayoutRefresh() {
        if (mainFrame != null) {
            mainFrame.post(new AddCardAction(this,24));
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // With "skip_splash" the base theme is applied directly and no splash screen is installed.
        // Otherwise the splash is installed below, before super.onCreate, as the splash library
        // requires.
        boolean skipSplash = getIntent() != null && getIntent().getBooleanExtra("skip_splash", false);
        if (skipSplash) {
            setTheme(StyleIds.RemindersBaseTheme);
        }
        // Window features must be requested before any content view is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (!skipSplash) {
            SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
            splashScreen.setOnExitAnimationListener(new SplashExitListener());
        }

        // The preferences have to exist before getPreferences is read on the next line, for
        // example when the process was started straight into this activity.
        if (MainApplication.getAppContext() == null) {
            MainApplication.initPreferences(getApplicationContext());
        }

        MainApplication.useTags = MainApplication.getPreferences().getBoolean("use_tags", false);

        // In tablet mode super.onCreate is still called, which every Activity must do, and then
        // the launch is forwarded to TabletActivity. None of the views, cards or listeners below
        // are set up in that case.
        if (MainApplication.isTabletMode()) {
            super.onCreate(savedInstanceState);
            Intent i = new Intent(this, TabletActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            this.finish();
            return;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        MainApplication.setCurrentActivity(MainActivity.this);
        MainApplication.setKeyboardResizeActivity(this);

        refreshPending = false;
        // Draws behind the status and navigation bars. Because decor fitting is turned off, the
        // InsetsListener attached further down has to supply every inset by hand through
        // applyLayout.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //add flag to the window
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        Utils.applyLegacySystemBarColors(this.getWindow(), Color.BLACK, Color.TRANSPARENT);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // On Android P and later the layout attributes are changed by WindowUtils.setShortEdges;
        // the changed copy only takes effect once it is passed back through setAttributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            WindowUtils.setShortEdges(lp);
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);

        // This registers a back handler with the dispatcher. onKeyDown also catches KEYCODE_BACK
        // and sends it to handleBack.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 0));

        setContentView(LayoutResources.activity_main);
        // If the loaded background has no bitmap, or its bitmap was already recycled, it is
        // swapped for a transparent drawable. Any exception while setting it leads to the same
        // fallback.
        BitmapDrawable background = MainApplication.loadBackgroundDrawable(this);
        if (background != null) {
            try {
                this.getWindow().getDecorView().setBackground(background);
                if (background.getBitmap() == null || background.getBitmap().isRecycled()) {
                    this.getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                }
            } catch (Exception e) {
                this.getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                e.printStackTrace();
            }
        }
        // The keyboard starts hidden and the window is never resized for it. Keyboard height is
        // passed to reminderPopup by hand instead; hideKeyboard resets it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Creates reminderPopup early, so getPresenter returns a non-null CardDialog from start-up
        // until setBusy(false) runs.
        setBusy(true);

        bottomCard = findViewById(ViewIds.bottom_card);
        glassLayout = findViewById(ViewIds.fragment_holder);
        mainFrame = findViewById(ViewIds.main_frame);
        topBannerHolder = findViewById(ViewIds.top_banner_holder);
        adViewStub = findViewById(ViewIds.adview_stub);


        if (getWindow() != null && mainFrame != null) {

            // requestApplyInsets forces a first insets dispatch right away, and postLayoutRefresh
            // queues a layout pass after it.
            ViewCompat.setOnApplyWindowInsetsListener(mainFrame, new InsetsListener(this));
            ViewCompat.requestApplyInsets(mainFrame);
            postLayoutRefresh();
        }

        // Clears the T_SHOW_REMINDER table. When no card with id "1" exists yet, the default cards
        // are seeded.
        if (cardMap.isEmpty()) {
            DatabaseHelper.getInstance().clearTable(Tables.T_SHOW_REMINDER.class);

            // first start: create the default cards
            if (Tables.T_CARD.getCard("1") == null) {

                // The ids "sheduled", "shoping_list", "on_road", "1" and "5" are written exactly
                // as spelled. The same strings are matched later in createCardFragment,
                // deleteCard, findCardById and the card loading below, so they must stay
                // identical. Each card is inserted before the next getNextOrder call is made.
                Tables.T_CARD mainCard = new Tables.T_CARD();
                mainCard.N_TITLE = this.getResources().getString(StringIds.scheduled);
                mainCard.N_IMAGE_ID = 4097;
                mainCard.N_ID = "sheduled";
                mainCard.N_PALETTE = 12;
                mainCard.insert();


                mainCard = new Tables.T_CARD();
                mainCard.N_TITLE = this.getResources().getString(StringIds.my_day_list);
                mainCard.N_ID = "1";
                mainCard.N_IMAGE_ID = 256;
                mainCard.N_ORDER = Tables.T_CARD.getNextOrder();
                mainCard.N_PALETTE = 1;
                mainCard.insert();

                mainCard = new Tables.T_CARD();
                mainCard.N_ID = "shoping_list";
                mainCard.N_TITLE = this.getResources().getString(StringIds.shopping_list);
                mainCard.N_PALETTE = 5;
                mainCard.N_ORDER = Tables.T_CARD.getNextOrder();
                mainCard.N_PROGRESS_BAR = true;
                mainCard.insert();

                mainCard = new Tables.T_CARD();
                mainCard.N_ID = "on_road";
                mainCard.N_TITLE = this.getResources().getString(StringIds.on_the_road);
                mainCard.N_PROGRESS_BAR = true;
                mainCard.N_PALETTE = 2;
                mainCard.N_ORDER = Tables.T_CARD.getNextOrder();
                mainCard.insert();


                mainCard = new Tables.T_CARD();
                mainCard.N_ID = "5";
                mainCard.N_TITLE = this.getResources().getString(StringIds.trash_card);
                mainCard.N_PALETTE = 11;
                mainCard.N_ORDER = Tables.T_CARD.getNextOrder();
                mainCard.N_IMAGE_ID = 259;
                mainCard.insert();

                // Only runs on the first start, right after the defaults are seeded.
                Utils.testBackgroundModes(this);
            }
        }


        Utils.checkScheduleAlarmPermission();


        // The visible display frame leaves out the system decorations, so its sides can be smaller
        // than the window. For example, a visible frame of 1080x2200 inside a 1080x2400 window
        // gives minSide 1080, maxSide 2200 and screenHeight 2400.
        Rect displayFrame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);

        minSide = Math.min(displayFrame.right, displayFrame.bottom);
        maxSide = Math.max(displayFrame.bottom, displayFrame.right);
        screenHeight = maxSide;
        Point point = new Point();
        // On Android R and later the current window bounds are used. Older versions fall back to
        // the display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
            point.set(bounds.width(), bounds.height());
        } else {
            point.set(getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels);
        }
        int maxRealDisplaySide = Math.max(point.x, point.y);
        if (screenHeight < maxRealDisplaySide) {
            screenHeight = maxRealDisplaySide;
        }


        // cards and cardFragments are created here and are null before onCreate. applyLayout
        // checks cardFragments for null for that reason.
        cards = new ElementArray<>();

        cardFragments = new ArrayList<>();

        View settingsButton;
        View addButton;

        // The dark toolbar layout has to be chosen before stub.inflate(), because a ViewStub
        // inflates the layout resource it holds at that moment.
        if (MainApplication.isToolbar13Enabled()) {
            ViewStub stub = findViewById(ViewIds.toolbar_stub);
            if (MainApplication.isDarkThemeActive()) {
                stub.setLayoutResource(LayoutResources.activity_toolbar_dark);
            }
            stub.inflate();

            toolbarFrame = findViewById(ViewIds.toolbar_frame);
            bottomBar = findViewById(ViewIds.bottom_bar);
            if (bottomBar != null) {
                bottomBarPaddingLeft = bottomBar.getPaddingLeft();
                bottomBarPaddingTop = bottomBar.getPaddingTop();
                bottomBarPaddingRight = bottomBar.getPaddingRight();
                bottomBarPaddingBottom = bottomBar.getPaddingBottom();
            }
            searchHolder = findViewById(ViewIds.search_holder);
            settingsButton = findViewById(ViewIds.settings_button_bar);
            addButton = findViewById(ViewIds.add_button_bar);
            searchList = findViewById(ViewIds.search_list_view);
            searchEmptyView = findViewById(ViewIds.search_empty_view);

            // The "search_show_completed" preference is read once, with a default of true. It is
            // pushed into both the adapter and the search view toggle so the two start in
            // agreement.
            searchAdapter = new SearchResultsAdapter2(searchList);
            boolean checked = MainApplication.getPreferences().getBoolean("search_show_completed", true);
            searchAdapter.showCompleted = checked;
            searchAdapter.reload();
            searchAdapter.notifyDataSetChanged();
            searchAdapter.listener = new AdLoadListener(this);
            searchList.setAdapter(searchAdapter);
            if (searchEmptyView != null) {
                searchList.setEmptyView(searchEmptyView);
            }
            editModeButton = findViewById(ViewIds.enter_edit_mode);
            editModeButton.setTypeface(MainApplication.getFontRegular());
            searchView = findViewById(ViewIds.search_compat);
            searchView.setCompletedToggleChecked(checked);
            searchView.setTextChangeListener(new SearchListener(this));
            // All four filter buttons share one listener instance built with mode 5.
            MainClickListener clickToolBar13 = new MainClickListener(this, 5);
            scheduledButton = findViewById(ViewIds.scheduled_button);
            scheduledButton.setOnClickListener(clickToolBar13);
            allButton = findViewById(ViewIds.all_button);
            allButton.setOnClickListener(clickToolBar13);
            todayButton = findViewById(ViewIds.today_button);
            todayButton.setOnClickListener(clickToolBar13);
            overdueButton = findViewById(ViewIds.overdue_button);
            overdueButton.setOnClickListener(clickToolBar13);
            bottomCard.setVisibility(View.GONE);


            listView = findViewById(ViewIds.list_view);
            cardListAdapter = new CardListAdapter(this);
            listView.setAdapter(cardListAdapter);
            // Dragging is started only from the icon_holder view of each row, and it begins
            // disabled. The adapter gets both item clicks and drop callbacks.
            DragSortController dragController = new DragSortController(listView);
            dragController.setDragHandleId(ViewIds.icon_holder);
            listView.setFloatViewManager(dragController);
            listView.setOnTouchListener(dragController);
            listView.setOnItemClickListener(cardListAdapter);
            listView.setDropListener(cardListAdapter);
            listView.setDragEnabled(false);
            editModeButton.setOnClickListener(new MainClickListener(this,1));
            // The long-click listener on the settings button is only attached for locales that
            // AdRotator.isSupportedLocale accepts.
            if (AdRotator.isSupportedLocale()) {
                settingsButton.setOnLongClickListener(new ActivityLongClickListener2(this, 0));
            }
            updateToolbarCounts();
            postLayoutRefresh();
        } else {
            settingsButton = findViewById(ViewIds.settings_button);
            addButton = findViewById(ViewIds.add_button);
        }
        // The settings and add buttons are looked up under different ids in each mode, but from
        // here on both modes wire them the same way.
        settingsButton.setOnClickListener(new MainClickListener(this,2));
        if (AdRotator.isSupportedLocale()) {
            settingsButton.setOnLongClickListener(new ActivityLongClickListener2(this, 1));
        }

        // Classic mode only: the frame colours are applied and the sort and search buttons get
        // their click modes, 3 and 0.
        if (!MainApplication.isToolbar13Enabled()) {
            // app bar contents
            updateCardColors(MainApplication.isDarkThemeActive());
            ImageButton sortButton = findViewById(ViewIds.sort_button);
            sortButton.setOnClickListener(new MainClickListener(this,3));
            ImageButton searchButton = findViewById(ViewIds.search_button);
            searchButton.setOnClickListener(new MainClickListener(this,0));
        }

        // Picks the card to open from the launch intent. A reminder bundle opens that reminder's
        // card. ACTION_ADD_REMINDER uses the "card_id" extra, or "1" when it is absent.
        // ACTION_INFO_REMINDER schedules AddCardAction 0 one second later. A VIEW deep link to
        // create opens "1", a search link is replayed through onNewIntent, and with no extras and
        // no link the default list is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Bundle bundleReminder = bundle.getBundle("reminder");
            if (bundleReminder != null) {
                Tables.T_REMINDER reminder = Utils.bungleToClass(Tables.T_REMINDER.class, bundleReminder);
                pendingCardId = reminder.N_CARD_ID;
            } else if (MainApplication.ACTION_ADD_REMINDER.equals(getIntent().getAction())) {
                String say = getIntent().getStringExtra("card_id");
                pendingCardId = say != null ? say : "1";
            } else if (MainApplication.ACTION_INFO_REMINDER.equals(getIntent().getAction())) {
                glassLayout.postDelayed(new AddCardAction(this,0), 1000);
            }
        } else if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            if (getIntent().getDataString().startsWith("alarm.example://assistant/create")) {
                pendingCardId = "1";
            } else if (getIntent().getDataString().startsWith("alarm.example://assistant/search")) {
                onNewIntent(getIntent());
            }
        } else {
            pendingCardId = MainApplication.getDefaultListOrNull();
        }

        // The touch listener is created here because layoutCards and clearCards call reset on it.
        // The glass only receives touches in classic mode.
        touchListener = new CardTouchListener(this);
        addButton.setOnClickListener(new MainClickListener(this, 4));
        addButton.setOnLongClickListener(new ActivityLongClickListener(this));
        if (!MainApplication.isToolbar13Enabled()) {
            glassLayout.setOnTouchListener(touchListener);
        }


        // Fills cards with the visible card rows. The optional cards below are added to the
        // in-memory list only when they are missing both from that list and from the database; a
        // card that exists in the database but is not visible stays out.
        Tables.T_CARD.getVisibleTable(cards);

        // "scheduled_fragment" defaults to true and "planning_fragment" to false. Both cards go to
        // index 0, so if both are created here the list starts with planning and then scheduled.
        if (MainApplication.getPreferences().getBoolean("scheduled_fragment", true)) {
            Tables.T_CARD card = cards.getItemForId("sheduled");
            if (card == null) {
                card = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, "sheduled");
                if (card == null) {
                    card = new Tables.T_CARD();
                    card.N_TITLE = MainApplication.getAppContext().getResources().getString(StringIds.scheduled);
                    card.N_IMAGE_ID = 4097;
                    card.N_ID = "sheduled";
                    card.N_PALETTE = 12;
                    card.insert();
                    card.N_REMOVE_MARKER = false;
                    cards.add (0, card);
                }
            }
        }
        if (MainApplication.getPreferences().getBoolean("planning_fragment", false)) {
            Tables.T_CARD card = cards.getItemForId("planning");
            if (card == null) {
                card = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, "planning");
                if (card == null) {
                    card = new Tables.T_CARD();
                    card.N_TITLE = MainApplication.getAppContext().getResources().getString(StringIds.planning_card);
                    card.N_IMAGE_ID = 4098;
                    card.N_ID = "planning";
                    card.N_PALETTE = 17;
                    card.insert();
                    card.N_REMOVE_MARKER = false;
                    cards.add (0, card);
                }
            }
        }


        // The trash and missed-call cards are added at the end of the list and given the next
        // order value, unlike scheduled and planning, which go to the front.
        if (MainApplication.isTrashEnabled()) {
            Tables.T_CARD card = cards.getItemForId("5");
            if (card == null) {
                card = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, "5");
                if (card == null) {
                    card = new Tables.T_CARD();
                    card.N_ID = "5";
                    card.N_TITLE = this.getResources().getString(StringIds.trash_card);
                    card.N_PALETTE = 11;
                    card.N_ORDER = Tables.T_CARD.getNextOrder();
                    card.N_IMAGE_ID = 259;
                    card.N_REMOVE_MARKER = false;
                    cards.add(card);
                    card.insert();
                }
            }
        }

        if (MainApplication.getPreferences().getBoolean("missed_call", false)) {
            Tables.T_CARD card = cards.getItemForId("missed_call");
            if (card == null) {
                card = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, "missed_call");
                if (card == null) {
                    card = new Tables.T_CARD();
                    card.N_ID = "missed_call";
                    card.N_TITLE = this.getResources().getString(StringIds.missed_call);
                    card.N_COLOR = -68665;
                    card.N_ORDER = Tables.T_CARD.getNextOrder();
                    card.N_IMAGE_ID = 261;
                    card.N_HIDE = false;
                    card.N_REMOVE_MARKER = false;
                    cards.add(card);
                    card.insert();
                }
            }
        }

        bottomCard.setVisibility(View.INVISIBLE);
        bottomCard.post(new AddCardAction(this,1));

        // The latch gets one count per card, and each branch below wraps it in its own
        // LatchCounter. A card whose fragment is already in the cache is marked ready at once; any
        // other card is marked ready when its async inflation finishes. The cache is only
        // consulted when getFragmentCache returns non-null.
        CountDownLatch countDownLatch = new CountDownLatch(cards.size());


        // inflate the card layouts asynchronously unless they are already cached
        for (Tables.T_CARD card : cards) {
            if (card.N_ID.equals("sheduled")) {
                // The second LatchCounter argument is a different value, 0 to 5, for each card
                // kind.
                LatchCounter counter = new LatchCounter(countDownLatch,0);
                if (MainApplication.getFragmentCache() != null) {
                    CardFragment scheduledFragment = (CardFragment) MainApplication.getFragmentCache().get("sheduled");
                    if (scheduledFragment == null) {
                        new AsyncLayoutInflater(MainApplication.getAppContext()).inflate(LayoutResources.scheduled_fragment, null, new ScheduledInflateListener(counter));
                    } else {
                        counter.markReady();
                    }
                }
                continue;
            }
            if (card.N_ID.equals("planning")) {
                LatchCounter counter = new LatchCounter(countDownLatch,1);
                if (MainApplication.getFragmentCache() != null) {
                    PlanningFragment planningFragment = (PlanningFragment) MainApplication.getFragmentCache().get("planning");
                    if (planningFragment == null) {
                        new AsyncLayoutInflater(MainApplication.getAppContext()).inflate(LayoutResources.planning_fragment, null, new InflateListener(counter));
                    } else {
                        counter.markReady();
                    }
                }
                continue;
            }
            if (card.N_ID.equals("alarm_clock")){
                LatchCounter counter = new LatchCounter(countDownLatch, 2);
                if (MainApplication.getFragmentCache() != null) {
                    // The alarm clock fragment is cached under the card's own id, which is
                    // "alarm_clock" here. The other special cards use literal keys.
                    AlarmClockFragment alarmClockFragment = (AlarmClockFragment) MainApplication.getFragmentCache().get(card.N_ID);
                    if (alarmClockFragment == null) {
                        new AsyncLayoutInflater(MainApplication.getAppContext()).inflate(LayoutResources.alarm_clock_layout, null, new CardInflateListener2(card, counter));
                    } else {
                        counter.markReady();
                    }
                }
                continue;
            }

            if (card.N_ID.equals("chat")){
                LatchCounter counter = new LatchCounter(countDownLatch, 3);
                if (MainApplication.getFragmentCache() != null) {
                    ChatFragment chatFragment = (ChatFragment) MainApplication.getFragmentCache().get("chat");
                    if (chatFragment == null) {
                        new AsyncLayoutInflater(MainApplication.getAppContext()).inflate(LayoutResources.chat_fragment, null, new ChatLayoutListener(counter));
                    } else {
                        counter.markReady();
                    }
                }
                continue;
            }
            if (card.N_ID.equals("timers")){
                LatchCounter counter = new LatchCounter(countDownLatch, 4);
                if (MainApplication.getFragmentCache() != null) {
                    TimersFragment timersFragment = (TimersFragment) MainApplication.getFragmentCache().get("timers");
                    if (timersFragment == null) {
                        new AsyncLayoutInflater(MainApplication.getAppContext()).inflate(LayoutResources.timers_fragment, null, new TimersInflateListener(counter));
                    } else {
                        counter.markReady();
                    }
                }
                continue;
            }
            // Every card that is not one of the five special ids takes this generic branch, with
            // card_layout and a fragment cached under its N_ID.
            LatchCounter counter = new LatchCounter(countDownLatch,5);
            if (MainApplication.getFragmentCache() != null) {
                CardFragment2 cardFragment = (CardFragment2) MainApplication.getFragmentCache().get(card.N_ID);
                if (cardFragment == null) {
                    new AsyncLayoutInflater(MainApplication.getAppContext()).inflate(LayoutResources.card_layout, null, new CardInflateListener(card, counter));
                } else {
                    counter.markReady();
                }
            }
        }


// wait for the inflaters
        Thread threadHelper = new Thread(new RunnableTask3(21, this, countDownLatch));
        threadHelper.start();

        // This line is logged right after the helper thread starts, not when inflation has
        // finished.
        MainApplication.logDebug("Async inflate end");


        // The ad SDK is only initialized when Nklib.func3 returns true. An exception there is
        // logged and start-up goes on.
        if (Nklib.func3(this)) {
            try {
                AdsInitState.initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        madCatController = new AdRotator((GifImageView) findViewById(ViewIds.mad_cat), (LinearLayout) findViewById(ViewIds.message_layout));

        // Marks the first onResume after this create. onResume skips the day-change check and the
        // bottom card reveal on that pass, then clears the flag.
        wasCreated = true;
    }



    public final void startAnimation() {
        MainApplication.logDebug("Start animation");


        // Splits the card area evenly by the number of cards, using 1 when there are none. For
        // example, a 1800 px area with 4 cards gives 450 px per card.
        int unitCardHeight = computeCardHeight() / (cards.size() == 0 ? 1 : cards.size());
        for (BaseCardFragment fragment : cardFragments) {
            // Every card first jumps below the screen with no animation. Then either the classic
            // stack is arranged or the open card is shown through AddCardAction 2. In toolbar-13
            // mode with no open card, nothing further is posted here.
            fragment.animateCard().y(screenHeight).setDuration(0).setListener(null).start();
        }
        if (currentCard == null) {
            if (!MainApplication.isToolbar13Enabled()) {
                glassLayout.setGlassEnabled(true);
                glassLayout.post(new ArrangeCardsRunnable(this, unitCardHeight, 0));
            }
        } else {
            glassLayout.setGlassEnabled(false);
            glassLayout.post(new AddCardAction(this, 2));
        }


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result re-registers this activity as the current one and fades the shadow out before
        // the request code is checked.
        MainApplication.setCurrentActivity(this);
        fadeShadow(false);
        // returning from settings
        if (requestCode == 257) {
            // 257 is the request code used by openSettings. Every card fragment is told that
            // settings may have changed.
            for (BaseCardFragment fragment : cardFragments) {
                fragment.onSettingsChanged();
            }
            return;
        }
        // file picked as attachment of the reminder being edited
        if (requestCode == 264) {
            // The reminder being edited is reached through reminderPopup, then its
            // FloatingBarPopup, then the SwipeView reference. If any link is missing, or the
            // reference has been cleared, the result is dropped.
            if (reminderPopup == null) {
                return;
            }
            FloatingBarPopup controller = reminderPopup.popupWindow;
            if (controller == null) {
                return;
            }
            Reference swipeViewRef = controller.swipeViewRef;
            if (swipeViewRef == null || swipeViewRef.get() == null) {
                return;
            }
            Tables.T_REMINDER reminder = ((SwipeView) controller.swipeViewRef.get()).getReminder();
            // A cancelled pick, or one that returns no data, stops here before anything is stored.
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            String attachmentName = Utils.getAttachmentName(data.getData());
            int attachmentSize = Utils.getAttachmentSize(data.getData());
            if (attachmentName != null && attachmentSize > 0) {
                // Files over 1,000,000 bytes take one of two paths. Photos are decoded, passed to
                // resizeBitmap with 1024, compressed as JPEG at quality 95 and stored as Base64.
                // Any other large file posts DecorPostAction 1 and is not stored. Both paths
                // return without the title refresh at the end of this branch.
                if (attachmentSize > 1000000) {
                    if (Utils.isPhotoFile(attachmentName)) {
                        // large photos are scaled down and stored as JPEG
                        InputStream input = null;
                        try {
                            input = MainApplication.getAppContext().getContentResolver().openInputStream(data.getData());
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            byte[] chunk = new byte[1024];
                            int read;
                            while ((read = input.read(chunk)) != -1) {
                                buffer.write(chunk, 0, read);
                            }
                            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer.toByteArray(), 0, buffer.size());
                            buffer.close();
                            Bitmap resized = Utils.resizeBitmap(bitmap, 1024);
                            // Both bitmaps are recycled as soon as they are no longer needed,
                            // because a full-size photo decoded in memory can be very large.
                            bitmap.recycle();
                            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                            resized.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
                            resized.recycle();
                            String encoded = Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT);
                            new Tables.T_ATTACHMENT_DATA(reminder, encoded).save();
                            reminder.N_ATTACHMENT_NAME = attachmentName;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            Utils.closeQuietly(input);
                        }
                        return;
                    }
                    controller.window.getDecorView().post(new DecorPostAction(1));
                    return;
                }
                // Files up to 1,000,000 bytes are stored as raw Base64, which is about four thirds
                // of the original size. For example, a 300,000-byte PDF is stored as about 400,000
                // characters.
                InputStream input = null;
                try {
                    input = MainApplication.getAppContext().getContentResolver().openInputStream(data.getData());
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    int read;
                    while ((read = input.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    String encoded = Base64.encodeToString(buffer.toByteArray(), Base64.DEFAULT);
                    new Tables.T_ATTACHMENT_DATA(reminder, encoded).save();
                    reminder.N_ATTACHMENT_NAME = attachmentName;
                    buffer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Utils.closeQuietly(input);
                }
            }
            // This step is also reached when the name is null or the size is 0. An empty title
            // gets the default reminder string; otherwise the view's state is updated. Either way
            // the popup is refreshed.
            boolean emptyTitle = TextUtils.isEmpty(((SwipeView) controller.swipeViewRef.get()).getTitleText());
            Reference titleRef = controller.swipeViewRef;
            if (emptyTitle) {
                ((SwipeView) titleRef.get()).setTitleText(controller.context.getResources().getString(StringIds.reminder));
            } else {
                ((SwipeView) titleRef.get()).updateState(false);
            }
            controller.refresh();
            return;
        }
        // Request codes 262 and 273 belong to the reminder dialog. They are passed on only while
        // that dialog is showing and are dropped otherwise.
        if (requestCode == 262 || requestCode == 273) {
            if (dialog != null && dialog.isShowing()) {
                dialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // A dialog still attached to a destroyed activity would leak its window, so it is
        // dismissed here. The keyboard-resize owner is only cleared if it still points to this
        // activity, since another one may have taken it over. The try block makes sure
        // super.onDestroy always runs.
        try {
            MainApplication.unregisterReceiverSafely(actionReceiver);
            CardDialog dia = reminderPopup;
            if (dia != null) {
                dia.dismiss();
                reminderPopup = null;
            }
            if (MainApplication.getKeyboardResizeActivity() == this) {
                MainApplication.setKeyboardResizeActivity(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public final void updateToolbarCounts() {
        // Only applies in toolbar-13 mode, and only after the toolbar has been inflated. The four
        // counters are fetched again and the card list is reloaded.
        if (MainApplication.isToolbar13Enabled()) {
            if (toolbarFrame == null) {
                return;
            }
            todayButton.setCount(Tables.T_REMINDER.getTodayReminders(null));
            overdueButton.setCount(Tables.T_REMINDER.getExpiredCount(null));
            allButton.setCount(Tables.T_REMINDER.getAllCount(null));
            scheduledButton.setCount(Tables.T_REMINDER.getSchedullerRemindersCount());
            cardListAdapter.reloadCards();
        }
    }

    public final void expandSearchLists() {
        if (searchHolder == null || searchList == null || searchAdapter == null) {
            return;
        }
        // Each height is changed only when it differs from MATCH_PARENT, which avoids needless
        // layout requests.
        ViewGroup.LayoutParams holderParams = searchHolder.getLayoutParams();
        if (holderParams != null && holderParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            holderParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            searchHolder.setLayoutParams(holderParams);
        }
        ViewGroup.LayoutParams listParams = searchList.getLayoutParams();
        if (listParams != null && listParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            listParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            searchList.setLayoutParams(listParams);
        }
    }

    @Override
    public final CardDialog getPresenter() {
        return reminderPopup;
    }

    @Override
    public final void setBusy(boolean busy) {
        // busy=true makes sure a CardDialog exists. busy=false dismisses it and clears the field,
        // so getPresenter then returns null.
        if (busy) {
            if (reminderPopup == null) {
                reminderPopup = new CardDialog(this);
            }
        } else if (reminderPopup != null) {
            reminderPopup.dismiss();
            reminderPopup = null;
        }
    }

    @Override
    public final BaseCardFragment getBinder() {
        return currentCard;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the "jcard" import in onResume, see the
        // new intent and not the one that launched the activity.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        Tables.T_REMINDER queuedReminder = null;
        Tables.T_REMINDER reminder = null;
        if (bundle != null) {
            Bundle bundleReminder = bundle.getBundle("reminder");
            reminder = Utils.bungleToClass(Tables.T_REMINDER.class, bundleReminder);
            if (reminder != null) {
                // A reminder with the open-attachment action only opens the attachment. Any other
                // reminder switches to its card, and only when that card is not already open.
                if ("com.minedor.alarm.OPEN_ATTACHMENT".equals(intent.getAction())) {
                    Utils.openAttachment(reminder, null);
                } else {
                    BaseCardFragment fragment = findCardById(reminder.N_CARD_ID);
                    if (fragment != null && fragment != currentCard) {
                        currentCard = fragment;
                        // closeCard brings currentCard up to cardsTop and sends every other card
                        // off the screen. With true it animates; with false it jumps.
                        closeCard(true);
                    }
                }
            } else {
                // Possibly a card?
                Bundle bundleCard = bundle.getBundle("card");
                if (bundleCard != null) {
                    Tables.T_CARD card = Utils.bungleToClass(Tables.T_CARD.class, bundleCard);
                    // A card that is already in the list is ignored. A new one is added and opened
                    // through ShowCardRunnable after 500 ms.
                    if (!cards.containsElement(card)) {
                        glassLayout.postDelayed(new ShowCardRunnable(this, card), 500);
                    }
                    bundle.remove("card");
                } else {
                    String json = bundle.getString("jcard", null);
                    bundle.remove("jcard");
                    if (json != null) {
                        importFromFile(json);
                    } else {
                        // "show_card_id" opens a card by id. When it was opened from the back
                        // stack, the toolbar-13 frame is hidden so it does not show while
                        // dismissOverlay later slides the card away.
                        String stringIntentAction = intent.getStringExtra("show_card_id");
                        if (stringIntentAction != null) {
                            openedFromBack =
                                    intent.getBooleanExtra("toBackStack", false) ||
                                    intent.getBooleanExtra("taskToBack", false);
                            currentCard = findCardById(stringIntentAction);
                            if (currentCard != null && currentCard.getCard() != null) {
                                if (openedFromBack && MainApplication.isToolbar13Enabled() && toolbarFrame != null) {
                                    toolbarFrame.setVisibility(View.INVISIBLE);
                                }
                                closeCard(true);
                            }

                        }
                    }
                }

            }
        }


        if (intent.getAction() != null) {
            // Without a "card_id" extra the reminder goes to card "1". The card opens without
            // animation and the speech permission check is posted after it.
            if (intent.getAction().equals(MainApplication.ACTION_ADD_REMINDER)) {
                String say = intent.getStringExtra("card_id");
                if (say == null) {
                    say = "1";
                }
                currentCard = findCardById(say);
                if (currentCard != null) {
                    if (currentCard.getCard() != null) {
                        closeCard(false);
                        glassLayout.post(new SpeechPermissionRunnable(this));
                    }
                }
                queuedReminder = reminder;

            } else if (intent.getAction().equals(MainApplication.ACTION_INFO_REMINDER)) {

                // The editor receives a second copy decoded from the same bundle, and
                // queuedReminder stays null, so the reminder is not also shown by the
                // ShowReminderRunnable at the end. If the reminder's card is not found, the
                // reminder is queued instead.
                if (reminder != null) {
                    currentCard = findCardById(reminder.N_CARD_ID);
                    if (currentCard != null) {
                        Bundle bundleReminder = bundle.getBundle("reminder");
                        Tables.T_REMINDER editedReminder = Utils.bungleToClass(Tables.T_REMINDER.class, bundleReminder);
                        showReminderEditor(editedReminder, editedReminder.N_CARD_ID, true);
                        closeCard(false);
                    } else {
                        queuedReminder = reminder;
                    }
                } else if (bundle != null) {
                    // Alarm and timer notifications carry no reminder. A pseudo reminder holding
                    // only the object's id is used to highlight the row in the "alarm_clock" or
                    // "timers" card. closeCard is safe to call here even if the card was not
                    // found, because it does nothing when currentCard is null.
                    Tables.A_OBJECT alarm = Utils.bungleToClass(Tables.T_ALARM_CLOCK.class, bundle.getBundle("alarm"));
                    if (alarm != null) {
                        currentCard = findCardById("alarm_clock");
                        if (currentCard != null) {
                            currentCard.resetState();
                            Tables.T_REMINDER pseudo = new Tables.T_REMINDER();
                            pseudo.N_ID = alarm.N_ID;
                            currentCard.highlightReminder(pseudo);
                        }
                        closeCard(false);
                    } else {
                        Tables.A_OBJECT timer = Utils.bungleToClass(Tables.T_TIMER.class, bundle.getBundle("timer"));
                        if (timer != null) {
                            currentCard = findCardById("timers");
                            if (currentCard != null) {
                                currentCard.resetState();
                                Tables.T_REMINDER pseudo = new Tables.T_REMINDER();
                                pseudo.N_ID = timer.N_ID;
                                currentCard.highlightReminder(pseudo);
                            }
                            closeCard(false);
                        }
                    }
                }
            } else if (reminder == null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {

                // assistant deep link, e.g. /create?name=some-text
                try {
                    // Deep links are only handled when no reminder came with the intent. A create
                    // link parses its "name" through extractVoiceInput and takes "description" as
                    // the note. The reminder is saved only if its card exists, and setCard with
                    // the card's own data reloads it. Any exception, for example from a null path,
                    // is logged.
                    if (intent.getData().getPath().equals("/create")) {
                        String text = intent.getData().getQueryParameter("name");
                        if (text != null) {
                            reminder = Utils.extractVoiceInput(text);
                        }
                        if (reminder != null) {
                            text = intent.getData().getQueryParameter("description");
                            if (text != null) {
                                reminder.N_NOTE = text;
                            }
                            currentCard = findCardById(reminder.N_CARD_ID);
                            if (currentCard != null) {
                                reminder.save();
                                currentCard.setCard(currentCard.getCard());
                                closeCard(false);
                            }
                        }
                    } else if (intent.getData().getPath().equals("/search")) {
                        String text = intent.getData().getQueryParameter("query");
                        if (text != null) {
                            Intent newIntent = new Intent(this, SearchActivity.class);
                            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            newIntent.putExtra("query", text);
                            startActivity(newIntent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                queuedReminder = reminder;
            } else {
                queuedReminder = reminder;
            }
        } else {
            queuedReminder = reminder;
        }

        // Every route that set currentCard resets its state. A queued reminder is shown 150 ms
        // later, once the card movement has started.
        if (currentCard != null) {
            currentCard.resetState();
            if (queuedReminder != null) {
                glassLayout.postDelayed(new ShowReminderRunnable(this, queuedReminder), 150);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removing this key stops the fragment manager from restoring the card fragments itself
        // when the activity is recreated. onCreate then builds the cards again from the database.
        outState.remove("android:support:fragments");
    }

    /**
     * Stacks the cards top-down from cardsTop. For example, with cardsTop 120 and a card height of
     * 450, index 2 is placed at 1020.
     */
    public final float cardY(int index, int cardHeight) {
        return (float) cardsTop + cardHeight * index;
    }

    /**
     * Set by applyLayout to the top banner height plus 1 dp. Every open card is moved to this Y.
     */
    public int cardsTop;

    public final void layoutCards() {
        touchListener.reset();
        // In toolbar-13 mode the list does the layout, so AddCardAction 21 is posted. Classic mode
        // spaces the cards by the number of fragments, while startAnimation divides by
        // cards.size().
        if (MainApplication.isToolbar13Enabled()) {
            glassLayout.post(new AddCardAction(this,21));
            glassLayout.setGlassEnabled(false);
        } else {
            int unitCardHeight = computeCardHeight() / (cardFragments.size() == 0 ? 1 : cardFragments.size());
            glassLayout.post(new ArrangeCardsRunnable(this, unitCardHeight, 1));
        }
    }

    public final BaseCardFragment findCardById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // A linear scan that returns the first fragment whose card has a matching id. A null or
        // empty id returns null at once.
        for (BaseCardFragment fragment : cardFragments) {
            if (fragment.getCard().N_ID.equals(id)) {
                return fragment;
            }
        }

        return null;
    }

    public final void addCard(Tables.T_CARD card) {
        if (MainApplication.isCurrentActivityUnavailable()) {
            return;
        }

        // Duplicates are skipped, so calling this again for a card already in the list does
        // nothing. The new fragment starts below the screen and is committed with state loss
        // allowed, so adding a card after the state was saved does not throw.
        if (!cards.containsElement(card)) {
            cards.add(card);
            BaseCardFragment fragment = createCardFragment(card);
            fragment.setCard(card);

            fragment.setTouchListener(new CardListener(this, fragment));
            fragment.animateCard().y(screenHeight).setDuration(0).setListener(null).start();
            cardFragments.add(fragment);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(ViewIds.fragment_holder, fragment)
                    .commitAllowingStateLoss();

            if (!MainApplication.isToolbar13Enabled()) {

                touchListener.reset();
                layoutCards();
            } else {
                currentCard = fragment;
                fragment.animateCard().y(cardsTop).setDuration(333).setListener(null).start();
                fragment.onOpened();
                glassLayout.setGlassEnabled(false);

            }

            MainApplication.updateToolbarWidget();
        }
    }

    /**
     * Returns the fragment for a card, taken from the fragment cache when it was built there at
     * start: the special cards by id, every other card as an ordinary list.
     */
    public final BaseCardFragment createCardFragment(Tables.T_CARD card) {
        if ("sheduled".equals(card.N_ID)) {
            return CardFragment.getInstance();
        } else if ("planning".equals(card.N_ID)) {
            return PlanningFragment.getInstance();
        } else if ("alarm_clock".equals(card.N_ID)) {
            return AlarmClockFragment.getInstance(card);
        } else if ("chat".equals(card.N_ID)) {
            return ChatFragment.getInstance();
        } else if ("timers".equals(card.N_ID)) {
            return TimersFragment.getInstance();
        }
        // Any id not matched above, including "1", "5" and "shoping_list", gets a CardFragment2
        // for that card.
        return CardFragment2.obtainForCard(card);
    }

    /**
     * Shows a card sent by intent: adds it when it is not in the list yet and opens it.
     */
    public final void showCard(Tables.T_CARD card) {
        // addCard does nothing for a card already in the list, so the lookup below still finds the
        // existing fragment and opens it.
        addCard(card);
        BaseCardFragment fragment = findCardById(card.N_ID);
        if (fragment != null && fragment != currentCard) {
            currentCard = fragment;
            closeCard(true);
        }
    }

    public final void importCard(Tables.T_CARD card, JSONArray jarray, int mode) {
        // Mode 0 imports a copy: the card and each reminder get fresh UUIDs and the card goes to
        // the end of the order. Other modes keep the ids from the JSON, so existing rows are
        // overwritten. A reminder that fails to parse is skipped and the rest are still saved.
        if (mode == 0) {
            card.N_ID = UUID.randomUUID().toString();
            card.N_ORDER = Tables.T_CARD.getNextOrder();
        }
        for (int i = 0; i < jarray.length(); i++) {
            try {
                JSONObject jo = jarray.getJSONObject(i);
                Tables.T_REMINDER reminder = new Tables.T_REMINDER(jo);
                if (mode == 0) {
                    reminder.N_ID = UUID.randomUUID().toString();
                }
                reminder.N_CARD_ID = card.N_ID;
                reminder.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        card.save();
        MainApplication.updateAppBadge();

        NotificationHelper.refreshNotifications();
        MainApplication.updateAllWidgets();
        // Modes 0 and 2 add the card and open it after 333 ms. Any other mode puts the new data
        // into the fragment that is already loaded for that id and opens it.
        if (mode == 0 || mode == 2) {
            addCard(card);

            glassLayout.postDelayed(new ShowCardRunnable(this, card), 333);
        } else {
            currentCard = findCardById(card.N_ID);
            if (currentCard != null) {
                currentCard.setCard(card);
                closeCard(true);
            }
        }
    }

    public final int computeCardHeight() {
        // The space below cardsTop, minus the nav bar height and a 5 dp gap, with a floor of 1 so
        // card heights and divisions stay positive. For example, a height of 2400, cardsTop 120,
        // nav bar 126 and 5 dp equal to 15 px gives 2139.
        int containerHeight = getScreenHeight() - cardsTop;
        int reserved = navBarHeight + Utils.dpToPx(5);
        return Math.max(containerHeight - reserved, 1);
    }

    public final int getScreenHeight() {
        // The laid-out decor height is preferred. Before the first layout it is 0, so screenHeight
        // and then maxSide are used in its place.
        Window window = getWindow();
        View decorView = window != null ? window.getDecorView() : null;
        if (decorView != null && decorView.getHeight() > 0) {
            return decorView.getHeight();
        }
        if (screenHeight > 0) {
            return screenHeight;
        }
        return maxSide;
    }

    public final void updateCardColors(boolean darkTheme) {
        if (frameHolder == null) {
            frameHolder = findViewById(ViewIds.frame_holder);
        }
        // mutate() gives this view its own copy of the drawable, so recolouring it does not change
        // other views that share the same background resource.
        LayerDrawable layerDrawable = (LayerDrawable) frameHolder.getBackground().mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(ViewIds.shape_item);
        gradientDrawable.mutate();
        int cardBackgroundColor;
        if (darkTheme) {
            cardBackgroundColor = 0xFF1C1C1E;
        } else {
            // A stroke colour of -1 means the average colours have not been computed yet, so they
            // are computed once before the background colour is read. Dark theme uses fixed
            // colours and skips this step.
            if (MainApplication.getPreferences().getInt("card_average_stroke_color", -1) == -1) {
                MainApplication.updateCardAverageColors();
            }
            cardBackgroundColor = MainApplication.getPreferences().getInt("card_average_bg_color", -1);
        }
        gradientDrawable.setColor(cardBackgroundColor);

        float strokeWidth = 1.5f;
        if (darkTheme) {
            gradientDrawable.setStroke(Utils.dpToPx(strokeWidth), 0xff000000);
            return;
        }
        int strokeColor = MainApplication.getPreferences().getInt("card_average_stroke_color", -1);
        gradientDrawable.setStroke(Utils.dpToPx(strokeWidth), strokeColor);
    }

    public final void clearCards(String cardId, boolean ad) {
        // When the flag is set, cards is reloaded from the visible table first. Every fragment is
        // removed from the fragment manager, but the cardFragments list is not cleared here;
        // CardFragmentSetupTask runs after that, on the next loop pass.
        if (ad) {
            Tables.T_CARD.getVisibleTable(cards);
        }
        touchListener.reset();

        for (BaseCardFragment cardFragment : cardFragments) {

            getSupportFragmentManager().beginTransaction().remove(cardFragment).commitAllowingStateLoss();
        }
        glassLayout.post(new CardFragmentSetupTask(this, cardId));


    }

    public final void showReminderEditor(Tables.T_REMINDER reminder, String cardId, boolean run) {
        if (!MainApplication.isCurrentActivityUnavailable()) {
            // A null reminder means a new one. It gets a fresh id, the target card, the repeat
            // rule "never", a new notification id and the next order value.
            if (reminder == null) {
                reminder = new Tables.T_REMINDER();
                reminder.N_ID = UUID.randomUUID().toString();
                reminder.N_CARD_ID = cardId;
                reminder.N_RRULE = "never";
                reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
                reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
            }

            // Only one reminder dialog is kept: a dialog that is showing is dismissed before the
            // new one is posted 100 ms later.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            glassLayout.postDelayed(new ReminderDialogShower(this, reminder, run), 100);
        }

    }

    public final void showGlass() {
        glassLayout.setGlassEnabled(true);

        // AddCardAction 22 runs on the next loop pass, and AddCardAction 23 runs 166 ms later on
        // the decor view.
        glassLayout.post(new AddCardAction(this,22));

        getWindow().getDecorView().postDelayed(new AddCardAction(this,23), 166);
    }

    public final void closeCard(boolean b) {
        if (currentCard != null) {
            // The bottom card slides 50 px below its own bottom edge over 234 ms, and then
            // AddCardAction 10 runs. Passing false makes every card move at once but still
            // animates the bottom card.
            bottomCard.animate().y(bottomCard.getBottom() + 50).setDuration(234).withEndAction(new AddCardAction(this, 10)).start();
            // The open card's old listener is cleared first, so an end callback from an earlier
            // animation cannot run during this move.
            currentCard.animateCard().setListener(null);
            glassLayout.setGlassEnabled(false);
            for (int i = 0; i < cardFragments.size(); i++) {
                BaseCardFragment cf = cardFragments.get(i);
                if (cf == currentCard) {
                    currentCard.animateCard().y(cardsTop).setDuration(b ? 234 : 0).start();
                } else {
                    cf.animateCard().y(screenHeight).setDuration(b ? 234 : 0).setListener(null).start();
                }
            }

            currentCard.onOpened();
        }
    }

    /** DeferredAction's name for finishCardClose, 300 ms after a card that was still editing. */
    public final void applyDeferredState(boolean b) {
        finishCardClose(b);
    }

    public final void finishCardClose(boolean b) {
        // Closing resets the card in a fixed order: close start, scroll, selection, close end. In
        // toolbar-13 mode currentCard stays set and is passed to the header animation; classic
        // mode clears it before the stack is rearranged.
        hideKeyboard();
        if (currentCard != null) {
            currentCard.onCloseStart();
            currentCard.resetScroll();
            currentCard.clearSelection();
            currentCard.onCloseEnd();

            if (MainApplication.isToolbar13Enabled()) {
                glassLayout.post(new AnimateHeaderRunnable(this, currentCard, b));
                glassLayout.setGlassEnabled(false);
            } else {
                currentCard = null;
                int unitCardHeight = computeCardHeight() / (cards.size());
                glassLayout.post(new RemoveCardsRunnable(this, unitCardHeight, b));
            }
        }
    }

    public final void dismissOverlay(boolean b) {

        hideKeyboard();

        // A card opened from the back stack only slides down over 233 ms and is released.
        // refreshPending makes the next onResume redraw the screen, and AddCardAction 6 follows
        // after 200 ms.
        if (openedFromBack && currentCard != null) {
            refreshPending = true;
            openedFromBack = false;
            if (toolbarFrame != null) {
                toolbarFrame.setVisibility(View.INVISIBLE);
            }
            currentCard.pauseCard();
            currentCard.stopEditing();
            currentCard.onCloseStart();
            currentCard.resetScroll();
            currentCard.clearSelection();
            currentCard.onCloseEnd();
            currentCard.animateCard().y(screenHeight).setListener(null).setDuration(233).start();

            currentCard = null;
            glassLayout.postDelayed(new AddCardAction(this,6), 200);

            return;
        }

        glassLayout.setGlassEnabled(true);
        isClosing = true;
        if (currentCard != null) {
            currentCard.pauseCard();
            currentCard.stopEditing();
        }

        // stopEditing may not end editing at once. In that case the finish is retried once through
        // DeferredAction after 300 ms, which calls applyDeferredState.
        if (currentCard != null && currentCard.isEditing()) {
            glassLayout.postDelayed(new DeferredAction(this, b, 2), 300);
            return;
        }
        finishCardClose(b);
    }

    public final void importFromFile(String json) {
        try {
            // The argument goes through Utils.readTextFile before it is parsed. The result must
            // hold a "title" object and a "reminders" array; a missing key throws JSONException,
            // which is logged and ends the import.
            json = Utils.readTextFile(json);
            if (json == null) {
                return;
            }
            JSONObject jo = new JSONObject(json);
            JSONObject jCard = jo.getJSONObject("title");
            JSONArray jReminders = jo.getJSONArray("reminders");
            Tables.T_CARD card = new Tables.T_CARD(jCard);
            glassLayout.postDelayed(new SaveCardRunnable(this, card, jReminders), 333);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openSettings() {
        // The rewarded ad state is reset each time settings are opened. CLEAR_TOP together with
        // SINGLE_TOP reuses a settings screen that is already open, and request code 257 is the
        // one onActivityResult checks for.
        RewardedAdManager.reset();
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        launchForResult(intent, 257);
    }

    public final void fadeShadow(boolean b) {
        // The shadow view is looked up lazily on first use and kept after that.
        if (shadowView == null) {
            shadowView = findViewById(ViewIds.shadow_view);
        }
        Utils.fadeShadowStatusBar(this.getWindow(), shadowView, b);
    }

    public final void applyLayout() {
        if (mainFrame != null) {
            // The window does not fit system bars, so every inset is applied here by hand. The
            // frames get no padding, and the top banner holder is padded by statusBarHeight.
            mainFrame.setPadding(0, 0, 0, 0);

            if (glassLayout != null) {
                glassLayout.setPadding(0, 0, 0, 0);
            }

            if (topBannerHolder != null) {
                topBannerHolder.setPadding(0, statusBarHeight, 0, 0);
                topBannerHolder.requestLayout();
                topBannerHolder.bringToFront();
            }

            if (bottomBar != null) {
                // With a nav bar the bottom bar keeps its own bottom padding; without one it is
                // padded by navBarInset. Padding is only set when a value differs, which avoids
                // needless relayouts.
                int bottomPadding = hasNavBar
                        ? bottomBarPaddingBottom
                        : navBarInset;
                if (bottomBar.getPaddingLeft() != bottomBarPaddingLeft
                        || bottomBar.getPaddingTop() != bottomBarPaddingTop
                        || bottomBar.getPaddingRight() != bottomBarPaddingRight
                        || bottomBar.getPaddingBottom() != bottomPadding) {
                    bottomBar.setPadding(bottomBarPaddingLeft,
                            bottomBarPaddingTop,
                            bottomBarPaddingRight,
                            bottomPadding);
                }
            }

            if (bottomCard != null) {
                ViewGroup.LayoutParams params = bottomCard.getLayoutParams();
                // The bottom card is 100 dp tall and is pushed below the screen by the nav bar
                // height plus 5 dp. Without a nav bar it grows by navBarInset instead. For
                // example, an inset of 48 at density 3 gives a height of 348, a bottom margin of
                // -33 and a bottom padding of 48.
                int desiredHeight = Utils.dpToPx(100);
                int desiredBottomMargin = -navBarHeight - Utils.dpToPx(5);
                int extraPadding = 0;
                if (!hasNavBar) {
                    desiredHeight += navBarInset;
                    desiredBottomMargin = -navBarInset + Utils.dpToPx(5);
                    extraPadding = navBarInset;
                }
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    if (marginParams.height != desiredHeight || marginParams.bottomMargin != desiredBottomMargin) {
                        marginParams.height = desiredHeight;
                        marginParams.bottomMargin = desiredBottomMargin;
                        bottomCard.setLayoutParams(marginParams);
                    }
                } else if (params != null){
                    if (params.height != desiredHeight) {
                        params.height = desiredHeight;
                        bottomCard.setLayoutParams(params);
                    }
                }
                if (bottomCard.getPaddingBottom() != extraPadding) {
                    bottomCard.setPadding(0, 0, 0, extraPadding);
                }
            }

            Window window = getWindow();
            View decorView = window != null ? window.getDecorView() : null;
            // screenHeight only grows here, so a shorter decor, such as during a transient layout,
            // never shrinks the off-screen Y used for hidden cards.
            if (decorView != null && decorView.getHeight() > 0) {
                if (screenHeight < decorView.getHeight()) {
                    screenHeight = decorView.getHeight();
                }
            }

            int previousCardsTop = cardsTop;

            int homeAndNotificationHeight = topBannerHolder != null
                    ? topBannerHolder.getHeight()
                    : statusBarHeight;


            cardsTop = homeAndNotificationHeight + Utils.dpToPx(1);

            if (cardFragments != null && !cardFragments.isEmpty()) {
                Window currentWindow = getWindow();
                int desiredScreenHeight = currentWindow != null ? getScreenHeight() : 0;
                if (desiredScreenHeight > 0) {
                    // Every card view gets the same height that computeCardHeight would return.
                    // Views not created yet are skipped and sized on a later pass.
                    int availableHeight = Math.max(1, desiredScreenHeight - cardsTop - (navBarHeight + Utils.dpToPx(5)));
                    for (BaseCardFragment fragment : cardFragments) {
                        View fragView = fragment.getView();
                        if (fragView == null) {
                            continue;
                        }
                        ViewGroup.LayoutParams fragParams = fragView.getLayoutParams();
                        if (fragParams != null && fragParams.height != availableHeight) {
                            fragParams.height = availableHeight;
                            fragView.setLayoutParams(fragParams);
                        }
                    }
                }
            }

            // Cards are only moved when cardsTop actually changed and no close is running. An open
            // card is snapped to the new top, and a classic stack is re-spaced with cardY.
            if (!isClosing && cardFragments != null && !cardFragments.isEmpty() && previousCardsTop != cardsTop) {
                if (currentCard != null) {
                    currentCard.animateCard().y(cardsTop).setDuration(0).setListener(null).start();
                } else if (!MainApplication.isToolbar13Enabled()) {
                    int unitHeight = computeCardHeight() / Math.max(1, cardFragments.size());
                    for (int i = 0; i < cardFragments.size(); i++) {
                        cardFragments.get(i).animateCard().y(cardY(i, unitHeight)).setDuration(0).setListener(null).start();
                    }
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (currentCard != null) {
            // Pausing the open card here pairs with the pauseCard calls in dismissOverlay.
            currentCard.pauseCard();
        }
    }

    public boolean wasCreated = false;

    @Override
    public final void onResume() {
        super.onResume();

        MainApplication.setCurrentActivity(this);
        MainApplication.setKeyboardResizeActivity(this);
        // While the activity restarts after a system theme change, only the current-activity
        // registration above is done.
        if (isRestartingAfterSystemThemeChange()) {
            return;
        }

        // After an exit or close, any animations still running are cancelled so they cannot finish
        // on top of the redraw below.
        if (refreshPending || isClosing) {
            isClosing = false;
            if (bottomCard != null) {
                bottomCard.animate().cancel();
            }
            if (cardFragments != null) {
                for (BaseCardFragment cardFragment : cardFragments) {
                    cardFragment.animateCard().cancel();
                }
            }
        }

        // The floating view is hidden while this screen is in front; onStop shows it again.
        if (MainApplication.isFloatingViewEnabled()) {
            ReminderFloatingView.hideView();
        }
        // These calls undo hideToolbars. The bottom card is only revealed on later resumes,
        // because onCreate sets it up on its own.
        if (toolbarFrame != null) {
            toolbarFrame.setVisibility(View.VISIBLE);
        }
        if (glassLayout != null) {
            glassLayout.setVisibility(View.VISIBLE);
        }
        if (!MainApplication.isToolbar13Enabled() && bottomCard != null && !wasCreated) {
            bottomCard.setVisibility(View.VISIBLE);
        }

        // refresh the cards once a new day has started
        if (!wasCreated) {
            // The day is stored on each resume except the first one after create. The default
            // equals today, so the very first read counts as no change. For example, a value saved
            // yesterday at midnight differs from today's midnight, so every card gets onDayChanged
            // and notifications and widgets are refreshed.
            long midnight = Utils.getBeginOfDay(System.currentTimeMillis());
            long lastDay = MainApplication.getPreferences().getLong("last_resume_day", midnight);
            MainApplication.getPreferences().edit().putLong("last_resume_day", midnight).apply();

            if (lastDay != midnight) {
                for (BaseCardFragment fragment : cardFragments) {
                    fragment.onDayChanged();
                }
                NotificationHelper.refreshNotifications();
                MainApplication.updateAllWidgets();
            }
        }

        if (refreshPending) {
            refreshPending = false;
            if (!openedFromBack && currentCard == null) {
                // The redraw is posted after 10 ms on Android O and later, and after 334 ms on
                // older versions.
                glassLayout.postDelayed(new AddCardAction(this, 4), Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 10 : 334);
            }
        }

        boolean showAd = true;

        // If Nklib.func3 throws, showAd keeps its default of true.
        try {
            showAd = Nklib.func3(MainApplication.getAppContext());
        } catch (Exception e) {
            // ignore
        }

        if (showAd) {
            if (admobBanner == null) {
                // The ad stub can be inflated only once, so it is inflated only while admobBanner
                // is still null. When Nklib.func2 returns false, DecorPostAction 3 is posted after
                // 333 ms.
                if(admobBanner == null) {
                    adViewStub.inflate();

                    fallbackAd = findViewById(ViewIds.minedorAd);

                    admobBanner = findViewById(ViewIds.admob_banner);


                    postLayoutRefresh();
                }
                if (!Nklib.func2(this)) {
                    getWindow().getDecorView().postDelayed(new DecorPostAction(this, 3), 333);
                }
            }
            // The banner height is set from the banner_size dimension each time it is shown and
            // set to 0 when it is hidden, and a layout refresh follows in both cases.
            admobBanner.setVisibility(View.VISIBLE);
            admobBanner.getLayoutParams().height = (int) getResources().getDimension(DimenIds.banner_size);

            getWindow().getDecorView().postDelayed(new AddCardAction(this,3), 133);
            postLayoutRefresh();
        } else {
            if (admobBanner != null) {
                admobBanner.setVisibility(View.GONE);
                admobBanner.getLayoutParams().height = 0;
                postLayoutRefresh();
            }
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String json = bundle.getString("jcard", null);
            // The extra is removed from the activity's own intent, so the same file is not
            // imported again on the next resume.
            getIntent().removeExtra("jcard");
            if (json != null) {
                importFromFile(json);
            }
        }

        // On a later resume with the presenter still present, AddCardAction 5 is run on the UI
        // thread after 100 ms.
        if (!wasCreated && reminderPopup != null) {
            Utils.runOnUIThead(new AddCardAction(this, 5), 100);
        }

        if (wasCreated) {
            wasCreated = false;
        }

        if (currentCard == null) {
            glassLayout.setGlassEnabled(true);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The reward preloads run only when func3 is true and func2 is false. The rewarded state
        // is reset when no reward is active.
        if (Nklib.func3(this) && !Nklib.func2(this)) {
            if (!MainApplication.isRewardActive(this)) {
                RewardedAdManager.reset();
            }
            if (!Nklib.func2(this)) {
                RewardedAdManager2.INSTANCE.requestLoad();
                SyncTracker.INSTANCE.requestLoad();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final SharedPreferences prefs = MainApplication.getPreferences();

            String notificationPermission = Manifest.permission.POST_NOTIFICATIONS;
            boolean permissionGranted = PermissionRequestFragment.hasPermissions(this, new String[] {notificationPermission});
            // The new "requested" key falls back to the older "notification_permission_check" key,
            // so an earlier prompt is still remembered.
            boolean hasRequestedBefore = prefs.getBoolean("notification_permission_requested", prefs.getBoolean("notification_permission_check", false));

            // Once the permission is granted, all the flags are written in one edit and the method
            // returns. Otherwise, if the user was never asked, the prompt is posted after 2
            // seconds.
            if (permissionGranted) {
                prefs.edit()
                        .putBoolean("notification_permission_requested", true)
                        .putBoolean("notification_permission_granted", true)
                        .putBoolean("notification_permission_denied", false)
                        .putBoolean("notification_permission_deferred", false)
                        .putBoolean("notification_permission_check", true)
                        .apply();
                return;
            }

            if (!hasRequestedBefore) {
                getWindow().getDecorView().postDelayed(new RunnableTask3(20, this, prefs), 2000);
            }
        }
    }

    @Override
    public final void onStop() {
        // The presenter is only dismissed when the activity is finishing. A plain stop keeps it
        // for the next resume.
        if (isFinishing()) {
            if (reminderPopup != null) {
                reminderPopup.dismiss();
                reminderPopup = null;
            }
        }
        super.onStop();
        if (MainApplication.isFloatingViewEnabled()) {
            ReminderFloatingView.showView();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and sent to handleBack, on top of the dispatcher callback
        // registered in onCreate.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void animateCardOut(BaseCardFragment cardFragment) {
        currentCard = null;
        glassLayout.setGlassEnabled(true);
        // The data is deleted first; the fragment then slides left by minSide, fully off screen,
        // over 166 ms, and CardRemoveAction removes it at the end.
        deleteCard(cardFragment.getCard());

        cardFragment.animateCard().x(-minSide).setDuration(166).withEndAction(new CardRemoveAction(this, cardFragment, 0)).start();
    }

    public final void deleteCard(Tables.T_CARD card) {
        currentCard = null;
        glassLayout.setGlassEnabled(true);

        // Three kinds of card. Card "4" and calendar cards are removed and their reminders
        // deleted. The built-in cards "chat", "5", "sheduled" and "planning" are only removed, and
        // their reminders stay. Every other card is deleted with its reminders and, for
        // unrestricted users, also removed from the remote store.
        if ("4".equals(card.N_ID) || MainApplication.isCalendarId(card.N_ID)) {
            card.remove();
            Tables.T_REMINDER.deleteReminders(card);
        } else if ("chat".equals(card.N_ID) ||
                "5".equals(card.N_ID) ||
                "sheduled".equals(card.N_ID) ||
                "planning".equals(card.N_ID)) {
            card.remove();

        } else {
            card.delete();
            Tables.T_REMINDER.deleteReminders(card);


            if (MainApplication.isUnrestricted()) {
                FirebaseHelper.getInstance().removeCard(card, null);
            }
        }

        // Whatever the kind, the card is dropped from cardMap and cards, and the list adapter
        // reloads if it exists.
        cardMap.remove(card.N_ID);

        cards.removeElement(card);

        if (cardListAdapter != null) {
            cardListAdapter.reloadCards();
        }
    }

    public final void exitWithAnimation() {
        hideKeyboard();
        // refreshPending makes the next onResume redraw the screen. AddCardAction 7 runs when no
        // card is open and 8 when one is, and AddCardAction 9 runs 363 ms later on the decor view.
        refreshPending = true;
        if (currentCard == null) {
            glassLayout.setGlassEnabled(true);
            glassLayout.post(new AddCardAction(this,7));
        } else {
            glassLayout.setGlassEnabled(false);
            glassLayout.post(new AddCardAction(this,8));
        }
        int end = 363;
        getWindow().getDecorView().postDelayed(new AddCardAction(this,9), end);
    }

    public final void handleBack() {
        // Back is handled in priority order: open action sheet, then expanded search, then the
        // open card's popup, then editing, then the open card itself, then list edit mode, and
        // only then the exit animation.
        if (popupFactory != null && popupFactory.showing) {
            popupFactory.dismiss();
            return;
        }

        if (MainApplication.isToolbar13Enabled()) {
            // In toolbar-13 mode the search cursor is hidden on every back press, even when the
            // search holder is not showing.
            searchView.setCursorVisible(false);
            if (searchHolder.getVisibility() == View.VISIBLE) {
                searchView.collapseSearch();
                return;
            }
        }

        if (currentCard != null) {
            if (currentCard.getPopup() != null && currentCard.getPopup().showing) {
                currentCard.getPopup().dismiss();
                return;
            }
            // These steps only apply when there is more than one card. With a single card, back
            // skips them and goes on to the edit-mode check and the exit.
            if (cardFragments.size() > 1) {
                if (currentCard.isEditing()) {
                    currentCard.stopEditing();
                    return;
                }

                // When a default list is set, classic mode leaves the whole screen with the exit
                // animation, while toolbar-13 mode only dismisses the card.
                if (!TextUtils.isEmpty(MainApplication.getDefaultListOrNull())) {
                    if (MainApplication.isToolbar13Enabled()) {
                        dismissOverlay(true);
                    } else {
                        exitWithAnimation();
                    }
                    return;
                }
                dismissOverlay(true);
                return;
            }
        }

        if (cardListAdapter != null && cardListAdapter.editMode) {
            cardListAdapter.toggleEditMode(editModeButton);
            return;
        }


        exitWithAnimation();

    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The focused view's token is used when there is one, and the decor view's token
        // otherwise. The presenter's keyboard height is then reset to 0 and its listener told,
        // since the window never resizes for the keyboard.
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
        } else if (this.getWindow() != null && this.getWindow().getDecorView() != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        if (reminderPopup != null) {
            reminderPopup.keyboardHeight = 0;
            if (reminderPopup.listener != null) {
                reminderPopup.listener.onToggle(reminderPopup, 0);
            }
        }
    }

    public final void hideToolbars() {
        // Each view is null-checked because the toolbar and banner views exist only in some modes.
        // onResume makes them visible again.
        if (toolbarFrame != null) {
            toolbarFrame.setVisibility(View.INVISIBLE);
        }
        if (glassLayout != null) {
            glassLayout.setVisibility(View.INVISIBLE);
        }
        if (bottomCard != null) {
            bottomCard.setVisibility(View.INVISIBLE);
        }
    }

    public final void showPopup(String title, int iconId, int id, Runnable action, boolean a) {
        // The row turns red, 0xFFDC2626, only when the flag is set, Nklib.func3 is true,
        // Nklib.func2 is false and no rewarded ad is available. Otherwise it is white in dark
        // theme and black in light theme.
        boolean s = false;
        if (a &&
                Nklib.func3(this)) {
            int budget = MainApplication.CARD_MAX_VALUE;
            if (!Nklib.func2(this)) {
                s = !RewardedAdManager.isAvailable(MainActivity.this);
            }
        }
        // popupFactory must already be set, because the row is created from it. The click goes
        // through RegistryTask together with the action, the flag and 2.
        RippleRow item = popupFactory.createItem(iconId, title);
        item.setOnClick(new RegistryTask(this, action, a, 2));
        item.setIcon(id);
        item.setTypeface(MainApplication.getFont());
        item.setColor(s ? 0xFFDC2626 : (MainApplication.isDarkThemeActive() ? 0xFFFFFFFF : 0xFF000000));

    }
}
