/*
 * Builds and drives the scheduled-reminders screen: a GlassLayout holding a search box, counter
 * labels, and an expandable reminder list inside a pull-to-refresh layout. getInstance creates the
 * fragment, runs initViews to inflate and theme every view, and stores it in the main activity
 * cache under the key "sheduled", which getCard reuses as the card id. Counters and list groups
 * are refilled from Tables.T_REMINDER by updateCounters on show, on setCard and on cache reuse.
 * Most ContentFragment callbacks are empty here; onCreateView only returns the prebuilt layout, so
 * initViews must run before the fragment is attached.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.RefreshLayout;
import com.minedor.alarm.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class CardFragment extends ContentFragment implements
                                                  RefreshLayout.OnRefreshListener {
    public GlassLayout rootLayout;
    public RefreshLayout refreshLayout;
    public ActionSheetFragment reminderSource;
    public ReminderExpandableAdapter adapter;
    public EditText searchView;
    public ExpandableListView listView;
    public LinearLayout totalHolder;
    public TextView toDoTodayView, overdueView, totalView, doneView;
    public TextView titleText;
    /**
     * Read only by animateOut, which takes a SwipeView out of edit mode. Held weakly so a recycled
     * row view is not kept alive.
     */
    public WeakReference swipeViewRef;

    /**
     * When the activity cache exists, a cached CardFragment is reused and only gets fresh
     * counters; any other object under that key is replaced by a new, initialised fragment.
     * Without a cache, every call builds an uncached instance.
     */
    public static CardFragment getInstance() {
        if(MainApplication.getMainActivityCache()!=null) {
            ContentFragment fragment = (ContentFragment)MainApplication.getMainActivityCache().get("sheduled");
            CardFragment cardFragment = null;
            if(fragment instanceof CardFragment)
                cardFragment = (CardFragment)fragment;
            if(cardFragment==null) {
                cardFragment = new CardFragment();
                cardFragment.initViews();
                MainApplication.getMainActivityCache().put("sheduled", cardFragment);
            } else {
                cardFragment.updateCounters();
            }
            return cardFragment;
        }
        CardFragment cardFragment = new CardFragment();
        cardFragment.initViews();
        return cardFragment;
    }

    /**
     * Inflates rootLayout only on the first call, but looks up and wires every child view on each
     * call, replacing the adapter and listeners. The fields stay null until this runs, so
     * updateCounters, onCreateView and the animation methods depend on it.
     */
    public final void initViews() {
        if(rootLayout==null)
            rootLayout = (GlassLayout)View.inflate(MainApplication.getCurrentActivity(), LayoutResources.scheduled_fragment, null);
        searchView = rootLayout.findViewById(ViewIds.search_view);
        toDoTodayView = rootLayout.findViewById(ViewIds.to_do_today_view);
        overdueView = rootLayout.findViewById(ViewIds.overdue_view);
        totalView = rootLayout.findViewById(ViewIds.total_view);
        doneView = rootLayout.findViewById(ViewIds.done_view);
        RelativeLayout frameLayout = rootLayout.findViewById(ViewIds.frame_holder);
        totalHolder = rootLayout.findViewById(ViewIds.total_holder);
        ImageView dotsButton = rootLayout.findViewById(ViewIds.dots_button);
        // The same click listener class is used with mode 1 for the dots button and mode 0 for the
        // clear button further down.
        dotsButton.setOnClickListener(new ListCardClickListener(this, 1));
        titleText = rootLayout.findViewById(ViewIds.title_text);
        searchView.setTypeface(MainApplication.getFont());
        searchView.addTextChangedListener(new SwitchingTextWatcher(this, 3));
        searchView.setOnTouchListener(new EditTextShowKeyboard());
        View clearButton = rootLayout.findViewById(ViewIds.clear_button);
        clearButton.setOnClickListener(new ListCardClickListener(this, 0));
        titleText.setTypeface(MainApplication.getFontBold());
        titleText.setShadowLayer(MainApplication.TEXT_SHADOW_RADIUS, 0f, 0f, -7035976);
        toDoTodayView.setTypeface(MainApplication.getFont());
        doneView.setTypeface(MainApplication.getFont());
        overdueView.setTypeface(MainApplication.getFont());
        totalView.setTypeface(MainApplication.getFont());
        listView = rootLayout.findViewById(ViewIds.list_view);
        adapter = new ReminderExpandableAdapter(MainApplication.getCurrentActivity(), this);
        listView.setAdapter(adapter);
        refreshLayout = rootLayout.findViewById(ViewIds.swipe_refresh_layout);
        // Ties pull-to-refresh gestures to the list, and this fragment receives onRefresh and
        // onDelay.
        refreshLayout.setDragView(listView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setBackground(new ColorDrawable(MainApplication.isDarkThemeActive() ? -12961220 : -2892826));
        rootLayout.setOnInterceptDoubleClickListener(new CardDoubleClickListener(this));
        // mutate() comes before the stroke and colour changes so that edits to the frame's shape
        // layer do not alter other views that share the same drawable resource.
        GradientDrawable frameDrawable = (GradientDrawable)((LayerDrawable)frameLayout.getBackground().mutate()).findDrawableByLayerId(ViewIds.shape_item);
        if(MainApplication.isDarkThemeActive())
            frameDrawable.setStroke(Utils.dpToPx(1.5f), -16777216);
        else
            frameDrawable.setStroke(Utils.dpToPx(1.5f), 1075584030);
        frameDrawable.setColor(-460036);
        frameDrawable.mutate();
        View layout1 = rootLayout.findViewById(ViewIds.dotted);
        // The dotted view's background must be a GradientDrawable, or the cast below throws.
        Drawable dotted = layout1.getBackground().mutate();
        GradientDrawable dottedDrawable = (GradientDrawable)dotted;
        // Dark and light themes each set the list background, the frame fill, the dotted tint, the
        // text colours and the two divider lines; both branches turn off list dividers.
        if(MainApplication.isDarkThemeActive()) {
            listView.setBackground(new ColorDrawable(-14935010));
            searchView.setTextColor(-1);
            searchView.setHintTextColor(-6776675);
            frameDrawable.setColor(-14935010);
            dottedDrawable.setColorFilter(-12961220, PorterDuff.Mode.SRC_IN);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            ViewTools.tintBackground(-12961220, rootLayout.findViewById(ViewIds.line1));
            ViewTools.tintBackground(-12961220, rootLayout.findViewById(ViewIds.line2));
        } else {
            listView.setBackground(new ColorDrawable(-460036));
            frameDrawable.setColor(-460036);
            dottedDrawable.setColorFilter(-2892826, PorterDuff.Mode.SRC_IN);
            searchView.setTextColor(-16777216);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            ViewTools.tintBackground(-2892826, rootLayout.findViewById(ViewIds.line1));
            ViewTools.tintBackground(-2892826, rootLayout.findViewById(ViewIds.line2));
        }
        // Colour 0 is fully transparent, so child rows get no visible divider.
        listView.setChildDivider(new ColorDrawable(0));
    }

    /**
     * Refreshes the four counter labels from separate queries, then rebuilds the list. When
     * today's count is 3, the label reads the to_do_today string, a space, and 3; when it is 0, a
     * fixed "none due" string is used instead. A zero overdue count hides that label with
     * INVISIBLE, which keeps its space, while the done count is always shown.
     */
    public final void updateCounters() {
        int count = Tables.T_REMINDER.getTodayReminders().size();
        if(count==0) {
            toDoTodayView.setText(StringIds.no_items_due_today);
        } else {
            String text = MainApplication.getAppContext().getString(StringIds.to_do_today)+" "+count;
            toDoTodayView.setText(text);
        }
        count = Tables.T_REMINDER.getExpiredCount(null);
        if(count==0) {
            overdueView.setVisibility(View.INVISIBLE);
        } else {
            overdueView.setVisibility(View.VISIBLE);
            String text = MainApplication.getAppContext().getString(StringIds.overdue)+" "+count;
            overdueView.setText(text);
        }
        count = Tables.T_REMINDER.getDoneRemindersCount();
        String text = MainApplication.getAppContext().getString(StringIds.done_reminders)+" "+count;
        doneView.setText(text);
        count = Tables.T_REMINDER.getUndoneRemindersCount();
        if(count==0) {
            totalView.setText(StringIds.all_tasks_are_performed);
        } else {
            text = MainApplication.getAppContext().getString(StringIds.total_reminders) + " " + count;
            totalView.setText(text);
        }
        // The groups are rebuilt and the adapter notified before expanding, so the loop below sees
        // the new group count and expands every group from 0 to groupKeys.size() - 1.
        adapter.rebuildGroups();
        adapter.notifyDataSetChanged();
        for(int i=0; i<adapter.groupKeys.size(); i++)
            listView.expandGroup(i);
        // The totals row is shown unless the "show_totals" preference is explicitly false.
        SharedPreferences sharedPreferences = MainApplication.getAppPreferences();
        if(sharedPreferences.getBoolean("show_totals", true)) {
            totalHolder.setVisibility(View.VISIBLE);
        } else {
            totalHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public final ViewPropertyAnimator getViewAnimator() {
        return rootLayout.animate();
    }

    @Override
    public final void dismissPopup() {
    }

    @Override
    public final void showPopup() {
    }

    @Override
    public final void animateIn() {
    }

    /**
     * Runs only while the weak reference still points to a view.
     */
    @Override
    public final void animateOut() {
        if(swipeViewRef!=null && swipeViewRef.get()!=null) {
            SwipeView swipeView = (SwipeView)swipeViewRef.get();
            swipeView.exitEditMode(false);
        }
    }

    @Override
    public final boolean isAnimating() {
        return false;
    }

    @Override
    public final ActionSheetFragment getHeaderDelegate() {
        return reminderSource;
    }

    @Override
    public final void setEditable(boolean editable) {
    }

    @Override
    public final void showContent() {
        updateCounters();
    }

    /**
     * Despite its name, this writes the root view's on-screen x and y into loc, which must have
     * room for two ints.
     */
    @Override
    public final void setLocation(int[] loc) {
        rootLayout.getLocationOnScreen(loc);
    }

    @Override
    public final void setReminder(Tables.T_REMINDER reminder) {
    }

    @Override
    public final void setCard(Tables.T_CARD view) {
        updateCounters();
    }

    /**
     * Returns a new card whose only field set is N_ID, matching the cache key used in getInstance.
     */
    @Override
    public final Tables.T_CARD getCard() {
        Tables.T_CARD card = new Tables.T_CARD();
        card.N_ID = "sheduled";
        return card;
    }

    @Override
    public final Rect getVisibleRect() {
        return new Rect();
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final void hideContent() {
    }

    /**
     * Never inflates; it returns the layout built by initViews, which is null if initViews has not
     * run.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootLayout;
    }

    /**
     * Stops the refresh indicator and moves the root so the title sits just above rect. With
     * rect.top at 400 and a 60 px title, ViewTools.animateY gets a target of 340 and a duration of
     * 200 ms.
     */
    @Override
    public final void onDelay(RefreshLayout refreshLayout, Rect rect) {
        refreshLayout.stopRefresh();
        ViewTools.animateY(rootLayout.animate(), rect.top - titleText.getHeight(), 200L);
    }

    /**
     * Reloads the list and ends the refresh at once. Unlike updateCounters, it does not touch the
     * counters or re-expand groups.
     */
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        adapter.rebuildGroups();
        adapter.notifyDataSetChanged();
        this.refreshLayout.stopRefresh();
    }

    @Override
    public final void setSwipeEnabled(boolean enabled) {
    }

    @Override
    public final void setTouchListener(View.OnTouchListener returnToTopListener) {
        rootLayout.setOnTouchListener(returnToTopListener);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void updateLayout() {
    }

    /**
     * Turns the search cursor back on, undoing loadData, and refreshes the lower date line of each
     * visible SwipeView row. Children are read by index from 0 to the last visible position; an
     * index with no child gives null, which fails the instanceof check and is skipped. Rows
     * missing a reminder, a palette or either view are left as they are.
     */
    @Override
    public final void attachListeners() {
        searchView.setCursorVisible(true);
        for(int i=0; i<=listView.getLastVisiblePosition(); i++) {
            View view = listView.getChildAt(i);
            if(view instanceof SwipeView) {
                SwipeView layout = (SwipeView)view;
                ImageView imageView = layout.checkView;
                TextView textView = layout.lowerText;
                if(layout.reminder==null || layout.palette==null || textView==null || imageView==null) continue;
                if(layout.reminder.N_TIME!=0) {
                    textView.setVisibility(View.VISIBLE);
                    // A reminder counts as overdue when it is not done and its time is earlier
                    // than now. For example, one due a minute ago gets the overdue text colour,
                    // bold fonts on both lines, and a red not-done icon.
                    if(!layout.reminder.N_DONE && layout.reminder.N_TIME<Calendar.getInstance().getTimeInMillis()) {
                        textView.setTextColor(layout.palette.lowerOverdueTextColor);
                        layout.upperText.setTypeface(MainApplication.getFontBold());
                        textView.setTypeface(MainApplication.getFontBold());
                        // The dark red icon is used only when the palette uses the dark not-done
                        // icon; every other palette gets the normal red one.
                        if(layout.palette.notDoneImageId==DrawableResources.ic_not_done_item_dark)
                            imageView.setImageResource(DrawableResources.ic_not_done_item_dark_red);
                        else imageView.setImageResource(DrawableResources.ic_not_done_item_red);
                    }
                    // The card is passed only for rows flagged remaining; other rows pass null.
                    textView.setText(Utils.getSpanableDate(layout.reminder, layout.palette,
                            layout.remaining ? layout.card : null));
                } else if(layout.reminder.N_GEOLOCATION && !TextUtils.isEmpty(layout.reminder.N_ADDRESS) &&
                        layout.reminder.N_LAT!=0&& layout.reminder.N_LNG!=0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(Utils.getSpanableDate(layout.reminder, layout.palette,
                            layout.remaining ? layout.card : null));
                }
                else textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void loadData() {
        Utils.hideSoftInput(searchView);
        searchView.setCursorVisible(false);
    }

    @Override
    public final void bindViews() {
        refreshLayout.stopRefresh();
    }

    /**
     * True shrinks the root to 85% on both axes over 300 ms and false restores full size. The main
     * activity's shadow fades the same way, but only when the current activity is a MainActivity.
     */
    @Override
    public final void setExpanded(boolean animate) {
        rootLayout.animate().scaleX(animate ? 0.85f : 1).scaleY(animate ? 0.85f : 1).setDuration(300L).start();
        if(MainApplication.getCurrentActivity()!=null && MainApplication.getCurrentActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity)MainApplication.getCurrentActivity();
            mainActivity.fadeShadow(animate);
        }
    }
}
