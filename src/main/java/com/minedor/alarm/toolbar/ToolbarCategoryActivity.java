/*
 * Shows one filtered list of reminders (today, scheduled, all, overdue, or today including
 * expired) as a sheet over the current screen, with counter labels above an expandable list.
 * onCreate picks the filter from the launch intent, binds the views, themes them and ends with
 * updateCounts, which fills the counters from Tables.T_REMINDER, reloads the adapter and expands
 * every group. Swipe-to-refresh, a cards-update broadcast receiver registered in onResume and
 * removed in onPause, and the card dialog created through setBusy keep the list current while it
 * is on screen.
 */
package com.minedor.alarm.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.RefreshLayout;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;

import java.lang.ref.WeakReference;

import unnamed.CardDialog;
import unnamed.SwipeDismissTouchListener;
import unnamed.CardsUpdateReceiver;
import unnamed.AnimRes;
import unnamed.ToolbarCallback;
import unnamed.TaskHelper;
import unnamed.DrawableResources;
import unnamed.ViewIds;
import unnamed.ReminderDialog;
import unnamed.LayoutResources;
import unnamed.SwitchingTextWatcher;
import unnamed.StringIds;
import unnamed.ViewTools;
import unnamed.ClickRouter;
import unnamed.ReminderListAdapter2;
import unnamed.ScreenHost;
import unnamed.BaseCardFragment;

public class ToolbarCategoryActivity extends AdActivityImpl implements ScreenHost, RefreshLayout.OnRefreshListener, GlassLayout.OnInterceptDoubleClickListener {
    public static final int DEFAULT_TYPE = 0;

    public LinearLayout frameHolder2;
    public EditText searchView;
    public TextView toDoTodayView;
    public TextView overdueView;
    public TextView totalView;
    public TextView doneView;
    public TextView titleText;
    public ImageView iconView;
    public int filterType;
    public GlassLayout scheduledHolder;
    public ReminderListAdapter2 adapter;
    public ExpandableListView listView;
    public RefreshLayout swipeRefresh;

    /**
     * Set only when the intent action carries the app's action prefix; such launches also force
     * backToStack.
     */
    public boolean launchedFromAction;

    public TaskHelper taskHelper;
    public CardDialog cardDialog;

    public ReminderDialog activityResultDialog;

    public boolean backToStack;

    /**
     * Holds the swipe view weakly, so this activity does not keep a detached view alive; the
     * referent may be cleared at any time, so readers check get() for null.
     */
    public WeakReference swipeViewRef;


    /**
     * Created with the activity, registered in onResume and unregistered in onPause.
     */
    public final CardsUpdateReceiver cardsUpdateReceiver = new CardsUpdateReceiver(this, 3);


    /**
     * A non-null view is wrapped in a new weak reference and forwarded to the card dialog when one
     * exists; passing null while a reference is held clears it and returns without touching the
     * dialog.
     */
    public final void setSwipeView(SwipeView swipeView) {
        if (swipeView == null) {
            if (swipeViewRef != null) {
                swipeViewRef.clear();
                this.swipeViewRef = null;
                return;
            }
        }
        swipeViewRef = new WeakReference(swipeView);
        if (cardDialog != null) {
            cardDialog.setSwipeView((SwipeView) swipeViewRef.get());
        }
    }


    /** As updateCounts (ExpandedGroupRemover, once a group's last reminder folded away). */
    public final void refreshList() {
        updateCounts();
    }

    /**
     * Each call rebuilds the labels from the current filterType; counts a case does not set stay
     * 0. For example, with filterType 3 and 5 expired reminders, totalView reads the total label
     * with 5 while overdueCount stays 0, so overdueView is made invisible. A filterType outside 0
     * to 4 leaves every count at 0, so the total label shows the all-done text.
     */
    public final void updateCounts() {
        int toDoCount = Tables.T_REMINDER.getTodayReminders().size();
        int overdueCount = 0;
        int totalCount = 0;
        int doneCount = 0;
        // The today count is taken whatever the filter; cases 0, 3 and 4 then hide this label.
        if (toDoCount == 0) {
            toDoTodayView.setText(StringIds.no_items_due_today);
        } else {
            toDoTodayView.setText(MainApplication.getInstance().getString(StringIds.to_do_today) + " " + toDoCount);
        }
        // 0 today, 1 scheduled, 2 all, 3 overdue, 4 today including expired
        switch (filterType) {
            case 2: {
                overdueCount = Tables.T_REMINDER.getExpiredCount(null);
                totalCount = Tables.T_REMINDER.getAllCount(null);
                doneCount = Tables.T_REMINDER.getAllDoneRemindersCount();
                titleText.setText(StringIds.all_short);
                iconView.setImageResource(DrawableResources.ic_all_bar);
                break;
            }
            case 0: {
                overdueCount = Tables.T_REMINDER.getExpiredCountToday(null);
                titleText.setText(StringIds.today);
                totalCount = Tables.T_REMINDER.getUndoneRemindersCountToday();
                doneCount = Tables.T_REMINDER.getDoneRemindersCountToday();
                iconView.setImageResource(DrawableResources.ic_today_bar);
                toDoTodayView.setVisibility(View.GONE);
                break;
            }
            // This case leaves the title text as it is in the layout.
            case 1: {
                totalCount = Tables.T_REMINDER.getUndoneRemindersCount();
                overdueCount = Tables.T_REMINDER.getExpiredCount(null);
                doneCount = Tables.T_REMINDER.getDoneRemindersCount();
                iconView.setImageResource(DrawableResources.ic_scheduled_bar);
                break;
            }
            case 3: {
                titleText.setText(StringIds.overdue_short);
                totalCount = Tables.T_REMINDER.getExpiredCount(null);
                doneView.setVisibility(View.GONE);
                toDoTodayView.setVisibility(View.GONE);
                iconView.setImageResource(DrawableResources.ic_overdue_bar);
                break;
            }
            case 4: {
                overdueCount = Tables.T_REMINDER.getExpiredCountWidget();
                titleText.setText(StringIds.today);
                totalCount = Tables.T_REMINDER.getTodayRemindersWidgetCount();
                iconView.setImageResource(DrawableResources.ic_today_bar);
                toDoTodayView.setVisibility(View.GONE);
                doneView.setVisibility(View.GONE);
                break;
            }
        }
        // INVISIBLE rather than GONE keeps the label's space, so the other counters do not shift
        // when overdue items appear or go away.
        if (overdueCount == 0) {
            overdueView.setVisibility(View.INVISIBLE);
        } else {
            overdueView.setVisibility(View.VISIBLE);
            overdueView.setText(MainApplication.getInstance().getString(StringIds.overdue) + " " + overdueCount);
        }
        // Labels hidden with GONE in the switch are never made visible again here, so a hidden
        // counter stays hidden for the activity's life.
        doneView.setText(MainApplication.getInstance().getString(StringIds.done_reminders) + " " + doneCount);
        if (totalCount == 0) {
            totalView.setText(StringIds.all_tasks_are_performed);
        } else {
            totalView.setText(MainApplication.getInstance().getString(StringIds.total_reminders) + " " + totalCount);
        }
        // The adapter must rebuild its groups before the loop reads adapter.groups, and each group
        // is expanded so none stays collapsed after the reload.
        adapter.reloadData();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public final CardDialog getPresenter() {
        return cardDialog;
    }

    @Override
    public final void setBusy(boolean busy) {
        if (busy) {
            if (cardDialog == null) {
                cardDialog = new CardDialog(this);
            }
        } else {
            if (cardDialog != null) {
                cardDialog.dismiss();
            }
        }
    }

    @Override
    public final BaseCardFragment getBinder() {
        return taskHelper;
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for these two request codes go to the reminder dialog only while it is showing;
        // super.onActivityResult runs for every result.
        if (requestCode == 262 && activityResultDialog != null && activityResultDialog.isShowing()) {
            activityResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 273 && activityResultDialog != null && activityResultDialog.isShowing()) {
            activityResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, and the window flags and
        // transparent background are set before super.onCreate so the first frame already draws
        // without a title and over a clear background.
        overridePendingTransition(AnimRes.slide_in_bottom_long, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        taskHelper = new TaskHelper(this);
        // Creating the card dialog before the content view means getPresenter is non-null from the
        // start of the activity.
        setBusy(true);

        setContentView(LayoutResources.activity_toolbar_category);
        if (getIntent().getBooleanExtra("taskToBack", false) || getIntent().getBooleanExtra("toBackStack", false)) {
            backToStack = true;
        } else {
            backToStack = false;
        }
        // The current activity is read before setCurrentActivity replaces it, so the toolbars
        // hidden are those of the MainActivity below this one.
        if (backToStack && MainApplication.getCurrentActivity() != null && MainApplication.getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) MainApplication.getCurrentActivity()).hideToolbars();
        }
        MainApplication.setCurrentActivity(this);
        // The "type" extra picks the filter, defaulting to 0 (today); an action with the app's
        // prefix below overrides it. For example, VIEW_OVERDUE sets 3, while an unlisted action
        // with that prefix keeps the extra's value.
        filterType = getIntent().getIntExtra("type", DEFAULT_TYPE);

        if (getIntent().getAction() != null && getIntent().getAction().startsWith("com.minedor.alarm.action")) {
            launchedFromAction = true;
            backToStack = true;
            if ("com.minedor.alarm.action.VIEW_OVERDUE".equals(getIntent().getAction())) {
                filterType = 3;
            } else if ("com.minedor.alarm.action.VIEW_TODAY".equals(getIntent().getAction())) {
                filterType = 0;
            } else if ("com.minedor.alarm.action.VIEW_ALL".equals(getIntent().getAction())) {
                filterType = 2;
            } else if ("com.minedor.alarm.action.VIEW_SCHEDULED".equals(getIntent().getAction())) {
                filterType = 1;
            } else if ("com.minedor.alarm.action.VIEW_TODAY_EXPIRED".equals(getIntent().getAction())) {
                filterType = 4;
            }
        }

        searchView = (EditText) findViewById(ViewIds.search_view);
        searchView.setOnTouchListener(new EditTextShowKeyboard());
        toDoTodayView = (TextView) findViewById(ViewIds.to_do_today_view);
        overdueView = (TextView) findViewById(ViewIds.overdue_view);
        totalView = (TextView) findViewById(ViewIds.total_view);
        doneView = (TextView) findViewById(ViewIds.done_view);
        frameHolder2 = (LinearLayout) findViewById(ViewIds.frame_holder);
        // The totals preference defaults to true; when it is off, the three counters are hidden
        // here and updateCounts never shows them again.
        if (!MainApplication.getPreferences().getBoolean("show_totals", true)) {
            totalView.setVisibility(View.GONE);
            toDoTodayView.setVisibility(View.GONE);
            doneView.setVisibility(View.GONE);
        }
        titleText = (TextView) findViewById(ViewIds.title_text);
        iconView = (ImageView) findViewById(ViewIds.icon_view);
        searchView.setTypeface(MainApplication.getFont());
        searchView.addTextChangedListener(new SwitchingTextWatcher(this, 9));
        findViewById(ViewIds.clear_button).setOnClickListener(new ClickRouter(this, 28));
        titleText.setTypeface(MainApplication.getFontBold());
        toDoTodayView.setTypeface(MainApplication.getFont());
        doneView.setTypeface(MainApplication.getFont());
        overdueView.setTypeface(MainApplication.getFont());
        totalView.setTypeface(MainApplication.getFont());
        listView = (ExpandableListView) findViewById(ViewIds.list_view);
        adapter = new ReminderListAdapter2(this);
        listView.setAdapter(adapter);
        swipeRefresh = (RefreshLayout) findViewById(ViewIds.swipe_refresh_layout);
        swipeRefresh.setDragView(listView);
        if (MainApplication.isDarkThemeActive()) {
            swipeRefresh.setBackground(new ColorDrawable(0xFF3A3A3C));
        } else {
            swipeRefresh.setBackground(new ColorDrawable(0xFFD3DBE6));
        }
        swipeRefresh.setOnRefreshListener(this);
        // mutate() gives this view its own copy of the layered background, so changing the stroke
        // and color does not alter other views drawn from the same drawable resource.
        GradientDrawable drawableFrame = (GradientDrawable) ((LayerDrawable) frameHolder2.getBackground().mutate()).findDrawableByLayerId(ViewIds.shape_item);
        if (MainApplication.isDarkThemeActive()) {
            drawableFrame.setStroke(Utils.dpToPx(1.5f), Color.BLACK);
        } else {
            drawableFrame.setStroke(Utils.dpToPx(1.5f), 0x401C1C1E);
        }
        drawableFrame.mutate();
        if (MainApplication.isDarkThemeActive()) {
            listView.setBackground(new ColorDrawable(0xFF1C1C1E));
            searchView.setTextColor(Color.WHITE);
            searchView.setHintTextColor(0xFF98989D);
            drawableFrame.setColor(0xFF1C1C1E);
            ViewTools.tintBackground(0xFF3A3A3C, findViewById(ViewIds.line1));
            ViewTools.tintBackground(0xFF3A3A3C, findViewById(ViewIds.line2));
        }
        scheduledHolder = (GlassLayout) findViewById(ViewIds.scheduled_holder);
        scheduledHolder.setOnInterceptDoubleClickListener(this);
        scheduledHolder.setOnTouchListener(new SwipeDismissTouchListener(this, new ToolbarCallback(this, 0)));
        // When this returns true, the holder is pushed down 64 dp, but only if its layout params
        // are FrameLayout params; other param types leave the layout untouched.
        if (Nklib.func3(this)) {
            RelativeLayout r = (RelativeLayout) findViewById(ViewIds.scheduled_holder);
            ViewGroup.LayoutParams lp = r.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
                params.setMargins(0, Utils.dpToPx(64), 0, 0);
                r.setLayoutParams(params);
            }
        }
        // Posting to the decor view defers the callback until after queued main-thread work, such
        // as the first layout pass.
        getWindow().getDecorView().post(new ToolbarCallback(this, 1));
        // Comes last because it writes to every label and to the adapter and list view assigned
        // above.
        updateCounts();
    }

    @Override
    public final void onDelay(RefreshLayout v, Rect r1) {
        v.stopRefresh();
        ViewTools.animateY(scheduledHolder.animate(), r1.top - titleText.getHeight(), 200L);
    }

    @Override
    public final void onDoubleClick() {
        // The swipe view may already be collected, so both the reference and its referent are
        // checked before leaving edit mode; the callback then runs 150 ms later.
        if (swipeViewRef != null && swipeViewRef.get() != null) {
            ((SwipeView) swipeViewRef.get()).exitEditMode(false);
        }
        scheduledHolder.postDelayed(new ToolbarCallback(this, 3), 150);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default back handling does not run; other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            slideContentTo(new ToolbarCallback(this, 2));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the failure is caught and logged instead of crashing the pause.
        try {
            MainApplication.getAppContext().unregisterReceiver(cardsUpdateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the pull-to-refresh gesture once the data has been reloaded and the counters rebuilt.
     */
    @Override
    public final void onRefresh(RefreshLayout v) {
        adapter.reloadData();
        // The list and the counters show the reloaded data once updateCounts tells the adapter.
        updateCounts();
        swipeRefresh.stopRefresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered again on each resume to pair with the unregister in onPause, so broadcasts
        // with this action reach the receiver only while the activity is in the foreground.
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        MainApplication.registerReceiverCompat(cardsUpdateReceiver, intent);
        if (MainApplication.isFloatingViewEnabled()) {
            ReminderFloatingView.showFloating();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Hides the floating reminder view that onResume shows when the feature is enabled.
        if (MainApplication.isFloatingViewEnabled()) {
            ReminderFloatingView.hideFloating();
        }
        // The dialog is dismissed on stop so it does not outlive the visible activity; any failure
        // from dismiss is caught and logged.
        try {
            if (cardDialog != null) {
                cardDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
