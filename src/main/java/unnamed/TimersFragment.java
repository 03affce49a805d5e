/*
 * Card fragment that lists every stored timer in a RecyclerView, with a search field, a counter,
 * colors from the card's palette and a flip animation. initViews inflates the layout once, loads
 * the timers, wires the listeners and applies the colors. getInstance keeps one instance under
 * "timers" in the main activity cache and reloads it when reused. The timer list always ends in a
 * null slot, which the counter and scroll code allow for. A receiver for timer update and play
 * broadcasts is registered on resume or attach and unregistered on pause, guarded by a flag.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.timers.TimersService;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.RefreshLayout;
import com.minedor.alarm.utils.Utils;
import com.minedor.colorslider.ColorSlider;

public class TimersFragment extends BaseCardFragment {

    /**
     * Supplies the title, the palette and the font sizes that applyColors uses. It is set by
     * initViews or setCard.
     */
    public Tables.T_CARD card;

    public EditText searchView;
    /**
     * Holds every timer plus one trailing null, so size() is always one more than the timer count.
     */
    public ElementArray timers;
    public GlassLayout rootLayout;
    public RelativeLayout headerLayout;
    public TextView titleText, counterText, upperTitleText, upperCounterText;
    public View dottedLine, separatorTop, separatorMiddle, separatorBottom;
    public RelativeLayout frameHolder;
    public RecyclerView recyclerView;
    public LinearLayout bottomLayout, toolbarLayout;
    public ImageView dotsButton, editButton, imageView;
    public LinearLayout colorSelectHolder;
    public ColorSlider primarySlider, secondarySlider;
    public ColorPalette palette;

    public float density;
    public boolean flipEnabled;
    public ViewStub listStub, dialogStub, emptyStub;
    public RefreshLayout swipeRefresh;
    public TimerEditDialog listener;
    public TimersAdapter adapter;

    /**
     * Stops the receiver from being registered twice, or unregistered when it is not registered.
     */
    public boolean receiverRegistered;
    public final TimerUpdateReceiver receiver = new TimerUpdateReceiver(this);
    public ActionSheetFragment owner;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * When the database has no "timers" card, returns a new default in memory: white, with fixed
     * image and palette ids and the localized title.
     */
    public static Tables.T_CARD getTimersCard() {
        Tables.T_CARD card = Tables.T_CARD.getCard("timers");
        if (card == null) {
            card = new Tables.T_CARD();
            card.N_ID = "timers";
            card.N_TITLE = MainApplication.getResourceString(StringIds.timers);
            card.N_COLOR = Color.WHITE;
            card.N_IMAGE_ID = 514;
            card.N_PALETTE = 17;
        }
        return card;
    }

    /**
     * Keeps TimersService running only while at least one timer is active. Without an app context
     * there is nothing to start or stop, so it returns at once.
     */
    public static void updateTimersService() {
        if (MainApplication.getAppContext() == null) {
            return;
        }
        if (Tables.T_TIMER.haveActiveTimers()) {
            MainApplication.startTimersService();
        } else {
            if (MainApplication.getAppContext() != null) {
                Intent intent = new Intent(MainApplication.getAppContext(), TimersService.class);
                MainApplication.getAppContext().stopService(intent);
            }
        }
    }

    /**
     * With a cache, a cached TimersFragment is reused and its list and adapter are refreshed.
     * Anything else under the key is replaced by a new, initialized fragment. Without a cache,
     * each call builds a fresh fragment that is not shared.
     */
    public static TimersFragment getInstance() {
        if (MainApplication.getMainActivityCache() != null) {
            BaseCardFragment cached = MainApplication.getMainActivityCache().get("timers");
            TimersFragment fragment;
            if (cached instanceof TimersFragment) {
                fragment = (TimersFragment) cached;
            } else {
                fragment = null;
            }
            if (fragment == null) {
                fragment = new TimersFragment();
                fragment.initViews();
                MainApplication.getMainActivityCache().put("timers", fragment);
            } else {
                // Reuse relies on the adapter that initViews created before the fragment was
                // cached.
                fragment.reloadTimers();
                fragment.adapter.notifyDataSetChanged();
            }
            return fragment;
        } else {
            TimersFragment fragment = new TimersFragment();
            fragment.initViews();
            return fragment;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is ignored: the view is the one built in initViews, so the same layout is
        // handed back each time the view is recreated.
        return rootLayout;
    }

    public final void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.minedor.alarm.ACTION_NOTIFY_TIMER_UPDATE");
            filter.addAction("com.minedor.alarm.ACTION_NOTIFY_TIMER_PLAY");
            MainApplication.registerReceiverCompat(receiver, filter);
            receiverRegistered = true;
        } catch (Exception e) {
            MainApplication.logDebug(e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (receiverRegistered) {
            MainApplication.unregisterReceiverSafely(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The list can still be null if initViews never ran on this instance. The loop below also
        // visits the trailing null slot, which the null check skips.
        if (timers == null) {
            reloadTimers();
        }
        for (Object item : timers) {
            Tables.T_TIMER timer = (Tables.T_TIMER) item;
            // A true result from restoreFromDatabase redraws just that timer's row.
            if (timer != null && timer.restoreFromDatabase()) {
                if (adapter != null) {
                    adapter.notifyItemChanged(timers.indexOf(timer));
                }
            }
        }
    }

    @Override
    public final void setReminder2(Tables.T_REMINDER reminder) {
        // indexOfElement gives -1 when no timer has this id, and then nothing happens. Otherwise
        // the list scrolls to the row, and the ripple task is posted 500 ms later.
        int pos = timers.indexOfElement(reminder.N_ID);
        if (pos != -1) {
            recyclerView.scrollToPosition(pos);
            recyclerView.postDelayed(new RippleUpdater(this, pos), 500);
        }
    }

    @Override
    public final void loadData() {
        // Ends editing the search field: it hides the cursor and the soft keyboard.
        // attachListeners turns the cursor back on.
        searchView.setCursorVisible(false);
        Utils.hideSoftInput(searchView);
    }

    public final void applyColors() {
        palette = new ColorPalette(card);
        titleText.setText(card.N_TITLE);
        titleText.setTextColor(palette.titleTextColor);
        titleText.setShadowLayer(MainApplication.TEXT_SHADOW_RADIUS, 0,
                0, palette.titleTextColor);
        titleText.setTextSize(Utils.getGlobalHeaderFontSize(card));
        counterText.setTextColor(palette.titleTextColor);
        counterText.setTextSize(Utils.getGlobalHeaderFontSize(card));

        // mutate() keeps the color and stroke changes off other views that share the same
        // background resource. The cast assumes a LayerDrawable with a shape_item GradientDrawable
        // layer.
        LayerDrawable drawable = (LayerDrawable) frameHolder.getBackground().mutate();
        GradientDrawable shapeDrawable = (GradientDrawable) drawable.findDrawableByLayerId(ViewIds.shape_item);

        // The 1.5 dp border is black in dark theme and the palette's shadow color in light theme.
        if (MainApplication.isDarkThemeActive()) {
            shapeDrawable.setStroke(Utils.dpToPx(1.5f), Color.BLACK);
        } else {
            shapeDrawable.setStroke(Utils.dpToPx(1.5f), palette.shadowColor);
        }
        shapeDrawable.setColor(palette.backgroundColor);
        shapeDrawable.mutate();
        GradientDrawable dotDrawable = (GradientDrawable) dottedLine.getBackground().mutate();
        dotDrawable.setColorFilter(palette.linesColor, PorterDuff.Mode.SRC_IN);
        separatorTop.setBackground(new ColorDrawable(palette.linesColor));
        separatorMiddle.setBackground(new ColorDrawable(palette.linesColor));
        separatorBottom.setBackground(new ColorDrawable(palette.linesColor));

        searchView.setTextColor(MainApplication.isDarkThemeActive() ? Color.WHITE : Color.BLACK);
        searchView.setHintTextColor(MainApplication.isDarkThemeActive() ? 0xFF98989D : 0xFF94A3B8);
        swipeRefresh.setBackground(new ColorDrawable(palette.linesColor));
        recyclerView.setBackgroundColor(palette.backgroundColor);

        // The upper header views are optional. When upperTitleText is present, upperCounterText is
        // assumed present as well.
        if (upperTitleText != null) {

            upperTitleText.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : palette.upperTextColor);
            upperCounterText.setTextColor(!MainApplication.isDarkThemeActive() ? 0xFF1C1C1E : 0xFFF5F5F7);
            upperCounterText.setBackgroundResource(MainApplication.isDarkThemeActive() ? DrawableResources.frame_mojave : DrawableResources.frame_black);
            int fontSize = Utils.getGlobalUpperFontSize(card);
            // The counter shows the upper font size itself, drawn at that same size.
            upperCounterText.setText(String.valueOf(fontSize));
            upperCounterText.setTextSize(fontSize);
        }

        if (headerLayout != null) {
            // The header row is hidden in dark theme and shown otherwise.
            headerLayout.setVisibility(MainApplication.isDarkThemeActive() ? View.GONE : View.VISIBLE);
        }

        // Rebinding every row lets the list items pick up the new colors.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The name under which a swiped timer's removal (TaskRunnable kind 12) calls updateCounter. */
    public final void refreshState() {
        updateCounter();
    }

    public final void updateCounter() {
        // Subtracts the trailing null slot, e.g. 3 timers make a list of size 4, which shows "3".
        counterText.setText(String.valueOf(timers.size() - 1));
    }

    @Override
    public final void setLocation(int[] pos) {
        rootLayout.getLocationOnScreen(pos);
    }

    @Override
    public final Rect getVisibleRect() {
        return new Rect();
    }

    @Override
    public final boolean isAnimating() {
        return false;
    }

    @Override
    public final void animateIn() {

        if (!flipEnabled) {
            return;
        }
        // Scaling the camera distance by density keeps the perspective of the Y rotation alike on
        // screens of different density.
        rootLayout.setCameraDistance(12000 * density);
        // The two start() calls launch two separate 300 ms animations that run together: scale to
        // 85% and rotate to -90 degrees. Each one runs its own FlipAnimationTask (kinds 0 and 1)
        // when it ends.
        rootLayout.animate().
                scaleX(0.85f).
                scaleY(0.85f).
                setDuration(300).
                withEndAction(new FlipAnimationTask(this, 0)).
                start();

        rootLayout.animate().
                withLayer().
                rotationY(-90).
                setDuration(300).
                withEndAction(new FlipAnimationTask(this, 1)).
                start();
    }

    @Override
    public final void animateOut() {

    }

    @Override
    public final void updateLayout() {
        applyColors();
    }

    public final void scrollToLast() {
        // A size above 2 means at least two timers plus the null slot. Posting makes the scroll
        // run after the pending layout pass.
        if (timers.size() > 2) {
            recyclerView.post(new ScrollToLastTask(this));
        }
    }

    @Override
    public final void setExpanded(boolean expanded) {
    }

    public final void initViews() {

        // The layout is inflated only on the first call. Later calls find the same views again and
        // attach new listeners to them.
        if (rootLayout == null) {
            rootLayout = (GlassLayout) View.inflate(MainApplication.getCurrentActivity(),
                    LayoutResources.timers_fragment, null);
        }
        // Stored for the flip animation's camera distance.
        density = MainApplication.getAppContext().getResources().getDisplayMetrics().density;

        card = getTimersCard();

        dotsButton = rootLayout.findViewById(ViewIds.dots_button);
        dotsButton.setOnClickListener(new TimersActionListener(this));

        editButton = rootLayout.findViewById(ViewIds.edit_button);
        editButton.setOnClickListener(new TimersClickListener(this, 2));

        colorSelectHolder = rootLayout.findViewById(ViewIds.color_select_holder);

        titleText = rootLayout.findViewById(ViewIds.title_text);
        titleText.setTypeface(MainApplication.getFontBold());
        titleText.setText(card.N_TITLE);

        searchView = rootLayout.findViewById(ViewIds.search_view);
        searchView.setOnTouchListener(new EditTextShowKeyboard());
        searchView.setTypeface(MainApplication.getFont());
        searchView.addTextChangedListener(new CountingTextWatcher(1));

        rootLayout.findViewById(ViewIds.clear_button).setOnClickListener(new TimersClickListener(this, 1));

        counterText = rootLayout.findViewById(ViewIds.reminder_counter);
        counterText.setTypeface(MainApplication.getFontBold());

        dottedLine = rootLayout.findViewById(ViewIds.dotted);
        separatorTop = rootLayout.findViewById(ViewIds.line1);
        separatorMiddle = rootLayout.findViewById(ViewIds.line2);
        separatorBottom = rootLayout.findViewById(ViewIds.line10);

        swipeRefresh = rootLayout.findViewById(ViewIds.swipe_refresh_layout);
        rootLayout.setOnInterceptDoubleClickListener(new DoubleClickRelay(this));

        frameHolder = rootLayout.findViewById(ViewIds.frame_holder);

        // counterText must already be found here, because reloadTimers calls updateCounter. The
        // list must also be ready before the adapter is created below.
        reloadTimers();

        recyclerView = rootLayout.findViewById(ViewIds.recycled_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainApplication.getAppContext()));

        adapter = new TimersAdapter(this);
        recyclerView.setAdapter(adapter);

        // Tells the RecyclerView that item changes do not change its own size, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecorator);

        // With change animations off, notifyItemChanged redraws a row in place, with no cross-fade
        // on each timer update.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        applyColors();
        // Syncs the background service with the timers just loaded.
        updateTimersService();
    }

    public final void reloadTimers() {
        // Each reload replaces the list with a fresh one from the database, then restores the null
        // slot and the counter.
        timers = Tables.T_TIMER.getAllTimers();
        // trailing null slot, not counted as a timer
        timers.add(null);

        updateCounter();
    }

    @Override
    public final void attachListeners() {
        searchView.setCursorVisible(true);
        registerReceiver();
    }

    @Override
    public final void setCard(Tables.T_CARD card) {
        // A null card falls back to the stored or default timers card.
        if (card == null) {
            card = getTimersCard();
        }
        this.card = card;
        reloadTimers();
        applyColors();
    }

    @Override
    public final Tables.T_CARD getCard() {
        return card;
    }

    @Override
    public final boolean isShowing() {
        // Reports the same flag that animateIn checks before flipping.
        return flipEnabled;
    }

    @Override
    public final void setEditable(boolean editable) {
    }

    @Override
    public final void showContent() {
        reloadTimers();
    }

    @Override
    public final void hideContent() {
    }

    @Override
    public final void bindViews() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void setSwipeEnabled(boolean enabled) {
    }

    @Override
    public final void showPopup() {
    }

    @Override
    public final void dismissPopup() {
    }

    @Override
    public final void setTouchListener(View.OnTouchListener listener) {
        rootLayout.setOnTouchListener(listener);
    }

    @Override
    public final ViewPropertyAnimator getViewAnimator() {
        return rootLayout.animate();
    }

    @Override
    public final ActionSheetFragment getHeaderDelegate() {
        return owner;
    }
}
