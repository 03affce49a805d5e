/*
 * Shows a day's reminders in an expandable list with a search field, summary counters and
 * pull-to-refresh. The constructor fixes the day time and the reminder list. onCreate hands that
 * list to PlanningAdapter, and refreshCounts reads it back to fill the counters, both at the end
 * of onCreate and on every refresh. onCreate and dismiss bracket the main controller's expanded
 * state. The active swipe view is held weakly and shared with the popup, so a double-click can
 * close its edit mode.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.GlassLayout;
import com.minedor.alarm.utils.RefreshLayout;
import com.minedor.alarm.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PlanningDialog extends AdDialog implements RefreshLayout.OnRefreshListener, GlassLayout.OnInterceptDoubleClickListener
{
    /**
     * Shared with the adapter and read as T_REMINDER rows by refreshCounts; never null once
     * constructed.
     */
    public List reminders;
    public final long time;
    public ExpandableListView listView;
    public GlassLayout dialogSurface;
    public EditText searchView;
    public TextView titleText;
    public RefreshLayout refreshLayout;
    public TextView toDoTodayView, overdueView, totalView, doneView;
    public PlanningAdapter adapter;
    public View contentHolder;

    public PlanningDialog(Activity activity, long time, List reminders)
    {
        super(activity);
        this.reminders = reminders;
        // A null list becomes empty, so the isEmpty checks and the counting loop need no null
        // guard.
        if (reminders == null) this.reminders = new ArrayList<>();
        this.time = time;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        BaseCardFragment controller = MainApplication.getActiveMainController();
        // Paired with setExpanded(false) in dismiss; a null controller is skipped at both ends.
        if (controller != null) controller.setExpanded(true);

        // Window features must be requested before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(LayoutResources.planning_dialog);

        contentHolder = findViewById(ViewIds.content_holder);
        topBanner = findViewById(ViewIds.top_banner_host);
        dialogSurface = findViewById(ViewIds.dialog_surface);
        if (dialogSurface != null) new NullSwipeItem(dialogSurface);

        searchView = findViewById(ViewIds.search_view);
        searchView.setOnTouchListener(new EditTextShowKeyboard());
        toDoTodayView = findViewById(ViewIds.to_do_today_view);
        overdueView = findViewById(ViewIds.overdue_view);
        totalView = findViewById(ViewIds.total_view);
        doneView = findViewById(ViewIds.done_view);
        LinearLayout frameHolder = findViewById(ViewIds.frame_holder);
        titleText = findViewById(ViewIds.title_text);

        searchView.setTypeface(MainApplication.getFont());
        searchView.addTextChangedListener(new CountingTextWatcher(0));

        findViewById(ViewIds.clear_button).setOnClickListener(new ClickRouter(this, 21));

        titleText.setTypeface(MainApplication.getFontBold());
        titleText.setText(Utils.capitalize(Utils.getStringDateForPlanning(time)));

        toDoTodayView.setTypeface(MainApplication.getFont());
        doneView.setTypeface(MainApplication.getFont());
        overdueView.setTypeface(MainApplication.getFont());
        totalView.setTypeface(MainApplication.getFont());

        // The preference defaults to true. Turning it off hides the total, to-do and done counters
        // but leaves the overdue counter to refreshCounts.
        if (!MainApplication.getAppPreferences().getBoolean("show_totals", true))
        {
            totalView.setVisibility(View.GONE);
            toDoTodayView.setVisibility(View.GONE);
            doneView.setVisibility(View.GONE);
        }

        listView = findViewById(ViewIds.list_view);
        adapter = new PlanningAdapter(this, time, reminders);
        listView.setAdapter(adapter);

        // Expands every group the adapter reports at this point, so all reminders are visible on
        // open.
        for (int i = 0; i < adapter.getGroupCount(); i++) listView.expandGroup(i);

        listView.setOnGroupClickListener(new ClickSink(1));

        // Today posts a group selection. Any other day with reminders posts a scroll instead, and
        // an empty other day does neither. Posting defers the work until the adapter and
        // expansions above are in place.
        if (Utils.timeInToday(time))
        {
            listView.post(new GroupSelectRunnable(this, 0));
        }
        else if (!reminders.isEmpty())
        {
            listView.post(new ScrollToReminderTask(this));
        }

        refreshLayout = findViewById(ViewIds.swipe_refresh_layout);
        refreshLayout.setDragView(listView);
        refreshLayout.setBackground(new ColorDrawable(MainApplication.isDarkThemeActive() ? 0xFF3A3A3C : 0xFFD3DBE6));
        refreshLayout.setOnRefreshListener(this);

        // mutate gives this view its own drawable state, so the stroke and color changes below do
        // not reach other users of the same background resource.
        LayerDrawable listDrawable = (LayerDrawable) frameHolder.getBackground().mutate();
        GradientDrawable itemDrawable = (GradientDrawable) listDrawable.findDrawableByLayerId(ViewIds.shape_item);

        // The stroke is 1.5 dp in both themes. The light one uses alpha 0x40, about a quarter
        // opacity.
        if (MainApplication.isDarkThemeActive()) itemDrawable.setStroke(Utils.dpToPx(1.5f), 0xFF000000);
        else itemDrawable.setStroke(Utils.dpToPx(1.5f), 0x401C1C1E);

        itemDrawable.mutate();

        if (MainApplication.isDarkThemeActive())
        {
            listView.setBackground(new ColorDrawable(0xFF1C1C1E));
            searchView.setTextColor(0xFFFFFFFF);
            searchView.setHintTextColor(0xFF98989D);
            itemDrawable.setColor(0xFF1C1C1E);
            TextJoiner.applyColor(0xFF3A3A3C, findViewById(ViewIds.line1));
            TextJoiner.applyColor(0xFF3A3A3C, findViewById(ViewIds.line2));
        }
        else
        {
            listView.setBackground(new ColorDrawable(0xFFFFFFFF));
            searchView.setTextColor(0xFF1C1C1E);
            searchView.setHintTextColor(0xFF98989D);
            itemDrawable.setColor(0xFFFFFFFF);
            TextJoiner.applyColor(0xFFD3DBE6, findViewById(ViewIds.line1));
            TextJoiner.applyColor(0xFFD3DBE6, findViewById(ViewIds.line2));
        }

        dialogSurface.setOnInterceptDoubleClickListener(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        getWindow().getDecorView().post(new GroupSelectRunnable(this, 1));
        refreshCounts();
    }

    @Override
    public final void onRefresh(RefreshLayout l)
    {
        // Only recounts from the in-memory list and stops the spinner at once; nothing is
        // reloaded.
        refreshCounts();
        refreshLayout.stopRefresh();
    }

    @Override
    public final void dismiss()
    {
        // Undoes the expanded state set in onCreate and closes any popup before the dialog goes
        // away.
        BaseCardFragment controller = MainApplication.getActiveMainController();
        if (controller != null) controller.setExpanded(false);
        if (popup != null) popup.dismiss();
        super.dismiss();
    }

    /**
     * A done reminder counts as done even when past due, and an undone one whose N_TIME is before
     * now counts as overdue. Five reminders, with two done and one undone in the past, show done
     * 2, overdue 1 and total 5. An empty list shows the all-done text and hides the overdue
     * counter.
     */
    public final void refreshCounts()
    {
        adapter.notifyDataSetChanged();
        int count1 = 0, count2 = 0;
        for (final Tables.T_REMINDER i : (List<Tables.T_REMINDER>) reminders)
        {
            if (i.N_DONE) count1++;
            else if (i.N_TIME < System.currentTimeMillis()) count2++;
        }
        // INVISIBLE rather than GONE keeps the counter's space in the layout.
        if (count2 == 0) overdueView.setVisibility(View.INVISIBLE);
        else
        {
            overdueView.setVisibility(View.VISIBLE);
            overdueView.setText(MainApplication.getAppContext().getString(StringIds.overdue) + " " + count2);
        }
        doneView.setText(MainApplication.getAppContext().getString(StringIds.done_reminders) + " " + count1);
        if (reminders.isEmpty()) totalView.setText(StringIds.all_tasks_are_performed);
        else totalView.setText(MainApplication.getAppContext().getString(StringIds.total_reminders) + " " + reminders.size());
        // The to-do counter is hidden on every call, whatever the preference says.
        toDoTodayView.setVisibility(View.GONE);
    }

    public CardDialog popup;
    /**
     * Weak, so this field alone does not keep the swipe view reachable.
     */
    public WeakReference swipeViewRef;
    public View topBanner;

    /**
     * When a reference is held, null clears it and returns without touching the popup. Any view
     * replaces the reference and is passed to an open popup. With no reference held, null falls
     * through and is wrapped and passed on like a view.
     */
    public final void setActiveSwipeView(final SwipeView sw)
    {
        if (sw == null && swipeViewRef != null) { swipeViewRef.clear(); swipeViewRef = null; return; }
        swipeViewRef = new WeakReference(sw);
        if (popup != null) popup.attachSwipeView((SwipeView) swipeViewRef.get());
    }

    @Override
    public final void onDelay(RefreshLayout l, Rect rect)
    {
        // Stops the refresh, then slides the content holder (or the surface if there is no holder)
        // to rect.top minus the title height over 200 ms. For rect.top 300 and a 60 px title the
        // target is 240.
        l.stopRefresh();
        View view = contentHolder != null ? contentHolder : dialogSurface;
        if (view != null) TextJoiner.animateTranslation(view.animate(), rect.top - titleText.getHeight(), 200L);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Cancels any fade left from onBeforeHide and restores full opacity, so a reshown dialog
        // starts with the banner visible.
        if (topBanner != null) { topBanner.animate().cancel(); topBanner.setAlpha(1f); }
    }

    @Override
    public final void onBeforeHide()
    {
        if (topBanner != null)
        {
            topBanner.animate().cancel();
            topBanner.animate().alpha(0f).setDuration(90L).start();
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onDoubleClick()
    {
        // Leaves edit mode on the active swipe view if it is still reachable, then posts the
        // delayed task on the content view after 150 ms.
        if (swipeViewRef != null && swipeViewRef.get() != null) ((SwipeView) swipeViewRef.get()).exitEditMode(false);
        View view = contentHolder != null ? contentHolder : dialogSurface;
        if (view == null) return;
        view.postDelayed(new DelayedShowTask(view, 2), 150L);
    }
}
