/*
 * Builds the planning card, a scrolling list of month views with a weekday header, inside a
 * GlassLayout. getInstance hands out one fragment per main-activity cache under the key
 * "planning". A new fragment runs setupViews, which inflates the layout and wires buttons, the
 * adapter, the refresh layout, theme colours and the header. A cached fragment instead reloads its
 * months and refreshes the edit panel. Most BaseCardFragment callbacks are empty or return fixed
 * values. Data reloads go through adapter.loadMonths and editPanel.refresh, and the flip animation
 * scales and rotates the layout before handing the caller's action to a RunnableTask3.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.planning.PlanningDayView;
import com.minedor.alarm.planning.PlanningMonthView;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.RefreshLayout;
import com.minedor.alarm.utils.Utils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;

public class PlanningFragment extends BaseCardFragment implements RefreshLayout.OnRefreshListener {

    public ViewStub selectCardStub;
    public GlassLayout glassLayout;
    public RefreshLayout refreshLayout;
    public float density;
    public ListView listView;
    public PlanningAdapter2 adapter;
    public TextView titleText;
    public View line2;
    public LinearLayout weekdayRow;
    public ImageButton editButton;
    public PlanningEditPanel editPanel;
    public ViewStub editViewStub;
    public ActionSheetFragment cardHolder;
    public ViewGroup container;
    public Spinner spinner;
    public ExpandableListView expandableList;
    public boolean flipPending;

    public ElementArray elements;

    public PlanningFragment() {
    }

    /**
     * When a cache exists, an entry of another type counts as missing and is replaced under
     * "planning". When no cache exists, every call builds a fresh fragment and stores nothing, so
     * such instances are never reused.
     */
    public static PlanningFragment getInstance() {
        if (MainApplication.getMainActivityCache() != null) {

            BaseCardFragment cached = MainApplication.getMainActivityCache().get("planning");
            PlanningFragment fragment = cached instanceof PlanningFragment ? (PlanningFragment) cached : null;

            if (fragment == null) {
                fragment = new PlanningFragment();
                fragment.setupViews();
                MainApplication.getMainActivityCache().put("planning", fragment);
                return fragment;
            }

            // A reused fragment reloads on each lookup so it shows changes made while it was not
            // displayed.
            fragment.adapter.loadMonths();
            if (fragment.editPanel != null) {
                fragment.editPanel.refresh();
            }

            return fragment;
        }

        PlanningFragment fragment = new PlanningFragment();
        fragment.setupViews();
        return fragment;
    }

    /**
     * Searches only month views currently attached to the list, not the whole adapter. The first
     * day with isToday gets its number scaled to 1.3 over 250 ms, and the method returns true. It
     * returns false when today is not on screen. Each row must be a LinearLayout and each cell a
     * PlanningDayView, or the casts throw ClassCastException.
     */
    public final boolean animateSelectedDay() {

        for (int i = 0; i < listView.getChildCount(); i++) {

            PlanningMonthView planningMonthView = (PlanningMonthView) listView.getChildAt(i);
            // Skips null children and months whose day grid is not built.
            if (planningMonthView == null || planningMonthView.daysContainer == null)
                continue;

            for (int j = 0; j < planningMonthView.daysContainer.getChildCount(); j++) {

                LinearLayout temp = (LinearLayout) planningMonthView.daysContainer.getChildAt(j);

                for (int k = 0; k < temp.getChildCount(); k++) {

                    PlanningDayView day = (PlanningDayView) temp.getChildAt(k);

                    if (day.isToday) {

                        day.dayNumberView.animate()
                                .scaleX(1.3f)
                                .scaleY(1.3f)
                                .setDuration(250)
                                .withEndAction(new UiActionRunnable(day, 1)).start();

                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final void setupViews() {

        // The layout is inflated only when none exists yet, and the other lookups below depend on
        // it. Every other method here dereferences fields set in this method, so it must run
        // first.
        if (glassLayout == null) {
            glassLayout = (GlassLayout) View.inflate(MainApplication.getCurrentActivity(), LayoutResources.planning_fragment, null);
        }

        RelativeLayout frameHolder = glassLayout.findViewById(ViewIds.frame_holder);

        editButton = glassLayout.findViewById(ViewIds.edit_button);
        editButton.setOnClickListener(new PlanningClickListener(this, 2));

        // Density is kept for runFlipAnimation's camera distance.
        density = MainApplication.getAppContext().getResources().getDisplayMetrics().density;

        ImageView imageView = glassLayout.findViewById(ViewIds.dots_button);
        imageView.setOnClickListener(new PlanningClickListener(this, 1));

        selectCardStub = glassLayout.findViewById(ViewIds.select_card_stub);

        titleText = glassLayout.findViewById(ViewIds.title_text);
        titleText.setTypeface(MainApplication.getFontBold());
        titleText.setShadowLayer(MainApplication.TEXT_SHADOW_RADIUS, 0f, 0f, 0xFF1E40AF);

        listView = glassLayout.findViewById(ViewIds.list_view);
        adapter = new PlanningAdapter2(MainApplication.getCurrentActivity());
        listView.setAdapter(adapter);

        // The index is -1 when the current month's start is not among the adapter items. Posting
        // to the list queues the UiUpdateRunnable on the UI thread instead of running it now.
        // items must be an ArrayList, or the cast throws ClassCastException.
        int lastDisplayedIndex = ((ArrayList) adapter.items).indexOf(Utils.beginOfMonth(System.currentTimeMillis()));
        listView.post(new UiUpdateRunnable(this, lastDisplayedIndex, 2));

        editViewStub = glassLayout.findViewById(ViewIds.edit_view_stub);

        // init swipe refresh layout
        refreshLayout = glassLayout.findViewById(ViewIds.swipe_refresh_layout);
        weekdayRow = glassLayout.findViewById(ViewIds.row_container);

        // The refresh gesture tracks the list, and this fragment receives onRefresh and onDelay.
        refreshLayout.setDragView(listView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setBackground(new ColorDrawable(MainApplication.isDarkThemeActive() ?
                0xFF3A3A3C : 0xFFD3DBE6));

        glassLayout.setOnInterceptDoubleClickListener(new DoubleClickListener(this));

        // mutate gives this view its own drawable state, so the stroke and colour set below do not
        // leak to other users of the same background resource.
        LayerDrawable layer = (LayerDrawable) frameHolder.getBackground().mutate();
        GradientDrawable itemDrawable = (GradientDrawable) layer.findDrawableByLayerId(ViewIds.shape_item);

        if (MainApplication.isDarkThemeActive()) {

            itemDrawable.setStroke(Utils.dpToPx(1.5f), 0xFF000000);
        }
        else
            itemDrawable.setStroke(Utils.dpToPx(1.5f), 0x401C1C1E);

        itemDrawable.mutate();

        line2 = glassLayout.findViewById(ViewIds.line2);
        View dotted = glassLayout.findViewById(ViewIds.dotted);
        GradientDrawable dottedDrawable = (GradientDrawable) dotted.getBackground().mutate();

        // Both theme branches remove the list dividers. They differ only in the colours for the
        // card, dividers and weekday row.
        if (MainApplication.isDarkThemeActive()) {

            itemDrawable.setColor(0xFF1C1C1E);

            listView.setBackgroundColor(0xFF1C1C1E);
            listView.setDivider(null);
            dottedDrawable.setColorFilter(0xFF3A3A3C, PorterDuff.Mode.SRC_IN);
            listView.setDividerHeight(0);

            TextJoiner.tintBackground(0xFF3A3A3C, glassLayout.findViewById(ViewIds.line1));
            TextJoiner.tintBackground(0xFF3A3A3C, line2);

            weekdayRow.setBackgroundColor(0xFF2C2C2E);

        } else {

            itemDrawable.setColor(Color.WHITE);
            dottedDrawable.setColorFilter(0xFFD3DBE6, PorterDuff.Mode.SRC_IN);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setBackgroundColor(Color.WHITE);

            TextJoiner.tintBackground(0xFFD3DBE6, glassLayout.findViewById(ViewIds.line1));
            TextJoiner.tintBackground(0xFFD3DBE6, line2);

            weekdayRow.setBackgroundColor(0xFFF8FAFC);
        }

        // Weekday header; Sunday moves to the end when the week starts on Monday
        boolean mondayFirst = MainApplication.isMondayFirst();
        // getShortWeekdays returns an array whose slot 0 is empty and whose slots 1 to 7 run
        // Sunday to Saturday. Removing "" leaves seven names starting with Sunday. For
        // Monday-first weeks Sunday is moved to the end, giving Mon, Tue, …, Sun.
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        ArrayList<String> weekdays = new ArrayList<>(Arrays.asList(symbols.getShortWeekdays()));
        weekdays.remove("");
        String firstWeekday = weekdays.get(0);
        if (mondayFirst) {
            weekdays.remove(0);
            weekdays.add(firstWeekday);
        }

        boolean darkTheme = MainApplication.isDarkThemeActive();
        // Each label has weight 1 and wrap width, so the seven labels share the row width equally.
        for (int i = 0; i < weekdays.size(); i++) {

            TextView weekdayView = new TextView(MainApplication.getAppContext());
            weekdayView.setText(weekdays.get(i));
            weekdayView.setTextColor(darkTheme ? 0xFFF5F5F7 : 0xFF1C1C1E);
            weekdayView.setGravity(Gravity.CENTER);
            weekdayView.setTypeface(MainApplication.getFontRegular());
            weekdayView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    MainApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.upper_text));
            weekdayView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            weekdayRow.addView(weekdayView);
        }

        // Sunday's label gets the accent colour: the last label when weeks start on Monday,
        // otherwise the first.
        if (mondayFirst) {
            ((TextView) weekdayRow.getChildAt(weekdayRow.getChildCount() - 1))
                    .setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFFDC2626);
        } else {
            ((TextView) weekdayRow.getChildAt(0))
                    .setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFFDC2626);
        }

        View todayFrame = glassLayout.findViewById(ViewIds.today_button);
        todayFrame.setOnClickListener(new PlanningClickListener(this, 0));
    }

    @Override
    public final ViewPropertyAnimator getViewAnimator() {
        return glassLayout.animate();
    }

    @Override
    public final void dismissPopup() {

    }

    @Override
    public final void showPopup() {

    }

    /**
     * The flip runs only while flipPending is true. This method does not clear the flag.
     */
    @Override
    public final void animateIn() {

        if (!flipPending)
            return;

        runFlipAnimation(new PlanningFlipAction(this, 1));
    }

    @Override
    public final void animateOut() {

    }

    @Override
    public final ActionSheetFragment getHeaderDelegate() {
        return cardHolder;
    }

    /**
     * Each call returns a new card with only N_ID set, matching the cache key "planning".
     */
    @Override
    public final Tables.T_CARD getCard() {
        Tables.T_CARD result = new Tables.T_CARD();
        result.N_ID = "planning";
        return result;
    }

    @Override
    public final void setLocation(int[] location) {

        glassLayout.getLocationOnScreen(location);
    }

    /**
     * These card queries report an empty rect and "not showing, not animating" regardless of
     * state.
     */
    @Override
    public final Rect getVisibleRect() {
        return new Rect();
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final boolean isAnimating() {
        return false;
    }

    /** The name under which TaskRunnable2 calls showContent. */
    public final void reload() {
        // Keeps no state of its own: reloading is exactly what showContent does.
        showContent();
    }

    @Override
    public final void showContent() {

        adapter.loadMonths();

        if (editPanel != null) {
            editPanel.refresh();
        }
    }

    @Override
    public final void hideContent() {

    }

    @Override
    public final void setReminder2(Tables.T_REMINDER temp) {

    }

    /**
     * The card argument is ignored. This reloads exactly like showContent.
     */
    @Override
    public final void setCard(Tables.T_CARD card) {

        adapter.loadMonths();

        if (editPanel != null) {
            editPanel.refresh();
        }
    }

    @Override
    public final void updateLayout() {

    }

    @Override
    public final void bindViews() {

        // Binding only ends any refresh indicator still running.
        refreshLayout.stopRefresh();
    }

    @Override
    public final void attachListeners() {

    }

    @Override
    public final void setExpanded(boolean isExpanded) {

        // Expanded shrinks the card to 85% over 300 ms, and collapsed restores full size.
        glassLayout.animate()
                .scaleX(isExpanded ? 0.85f : 1).scaleY(isExpanded ? 0.85f : 1).setDuration(300).start();

        // The shadow fade runs only when the current activity is a MainActivity.
        if (MainApplication.getCurrentActivity() != null && MainApplication.getCurrentActivity() instanceof MainActivity) {
            MainActivity.class.cast(MainApplication.getCurrentActivity()).fadeShadow(isExpanded);
        }
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void setTouchListener(View.OnTouchListener touchListener) {

        glassLayout.setOnTouchListener(touchListener);
    }

    @Override
    public final void refresh() {

    }

    /**
     * Returns the layout built in setupViews without inflating. It is null if setupViews never
     * ran.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return glassLayout;
    }

    /**
     * Ends the refresh, then passes padding.top minus the title height to TextJoiner.animateY for
     * 200 ms. For example, a top of 120 px and a 48 px title give 72.
     */
    @Override
    public final void onDelay(RefreshLayout layout, Rect padding) {

        layout.stopRefresh();
        TextJoiner.animateY(glassLayout.animate(), padding.top - titleText.getHeight(), 200L);
    }

    /**
     * A pull-to-refresh only stops the indicator. It reloads no data.
     */
    @Override
    public final void onRefresh(RefreshLayout layout) {

        refreshLayout.stopRefresh();
    }

    @Override
    public final void setSwipeEnabled(boolean pushEnabled) {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String permissions[], int[] grantResults) {

    }

    @Override
    public final void setEditable(boolean isEditMode) {

    }

    public final void runFlipAnimation(Runnable action) {

        // A far camera keeps the 90° Y rotation from distorting too much. Scaling by density keeps
        // it alike across screens: at density 2.0 the distance is 24000.
        float cameraDistance = 12000 * density;
        glassLayout.setCameraDistance(cameraDistance);

        // Starts a 300 ms shrink to 85% that ends with PlanningFlipAction(this, 0). It then starts
        // a 300 ms hardware-layer rotation to 90° whose end runs a RunnableTask3 with code 23
        // carrying the caller's action.
        ViewPropertyAnimator animator = glassLayout.animate();
        animator.scaleX(0.85f).scaleY(0.85f).setDuration(300).withEndAction(new PlanningFlipAction(this, 0)).start();

        animator = glassLayout.animate();

        animator.withLayer()
                .rotationY(90)
                .setDuration(300)
                .withEndAction(new RunnableTask3(23, this, action)).start();
    }
}
