/*
 * A PopupWindow holding a bar of reminder buttons for the SwipeView row being edited. The
 * constructor inflates the layout, colours it for the current theme and gives most buttons a
 * listener built around this popup. setSwipeView attaches a row through a weak reference, showAt
 * or setKeyboardTop places the bar so its bottom sits at a given y, and refreshButtons posts a
 * ReminderViewUpdater for the row's reminder. slideOut returns scrollOffset and visible to 0 and
 * false when the back row goes down.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

import java.lang.ref.WeakReference;

public final class FloatingBarPopup extends PopupWindow
{
    public final Context context;
    public final Window window;

    public RepeatDialog actionListener;
    public final HorizontalScrollView backLayout;
    public final LinearLayout actionHolder;
    public final ImageButton timeButton, locationButton, importantButton, attachmentButton, subtaskButton;
    public ReminderCallback popupHelper;
    /**
     * When true, dismiss also slides the back row down and resets its state.
     */
    public boolean animateOutOnDismiss;
    /**
     * Weak, so the popup does not keep the row alive; it is null until setSwipeView runs, and its
     * target can become null later.
     */
    public WeakReference swipeViewRef;
    public GeocodingDialog mapHost;

    public int scrollOffset;
    /** True while the back row is slid up, showing a menu or the hashtag suggestions. */
    public boolean visible;
    /** The view a HashtagPopup put into the back row, or null. */
    public View currentContent;
    /**
     * 80 dp in pixels, used both as the popup height and as the amount showAt subtracts to put the
     * bar above the given y.
     */
    public final int barHeight;
    public TimePickerDialog viewListener;

    public FloatingBarPopup(Window window, Context context)
    {
        super(context);

        this.context = context;
        final ViewGroup contentView = (ViewGroup) View.inflate(context, LayoutResources.floating_bar_sub, null);
        this.setContentView(contentView);
        // Colour 0 is fully transparent, so only the layout's own backgrounds show.
        this.setBackgroundDrawable(new ColorDrawable(0));

        this.window = window;
        this.setWidth(window.getDecorView().getWidth());
        this.setAnimationStyle(StyleIds.DialogThemeFade);
        this.barHeight = Utils.dpToPx(80.0F);
        this.setHeight(this.barHeight);

        backLayout = contentView.findViewById(ViewIds.back_layout);

        final LinearLayout frontLayout = contentView.findViewById(ViewIds.front_layout), line1 = contentView.findViewById(ViewIds.line1);
        actionHolder = contentView.findViewById(ViewIds.action_holder);

        if (MainApplication.isDarkThemeActive()){
            backLayout.setBackgroundColor(0xff98989d);
            frontLayout.setBackgroundColor(0xff000000);
            line1.setBackgroundColor(0xff3a3a3c);
        } else {
            backLayout.setBackgroundColor(0xfff8fafc);
            frontLayout.setBackgroundColor(0xffffffff);
            line1.setBackgroundColor(0xffd3dbe6);
        }

        timeButton = contentView.findViewById(ViewIds.time_button);
        timeButton.setOnClickListener(new ReminderMenuBuilder(this));

        locationButton = contentView.findViewById(ViewIds.location_button);
        locationButton.setOnClickListener(new ReminderEditor2(this));

        importantButton = contentView.findViewById(ViewIds.important_button);
        importantButton.setOnClickListener(new ReminderClickListener3(this));

        attachmentButton = contentView.findViewById(ViewIds.attachment_button);
        // Unlike the other buttons, the attachment listener is built without a reference to this
        // popup.
        attachmentButton.setOnClickListener(new ClickHandler(0));

        subtaskButton = contentView.findViewById(ViewIds.subtask_button);
        subtaskButton.setOnClickListener(new SwipeEditClickListener(this));

        final ImageButton enterButton = contentView.findViewById(ViewIds.enter_button);
        enterButton.setOnClickListener(new ClickRouter(this, 9));
    }

    public final String getResourceString(final int resId){
        return this.context.getResources().getString(resId);
    }

    /**
     * Moves the back row down by its own height, clears scrollOffset and visible, then refreshes
     * the buttons for the attached row.
     */
    public final void slideOut() {
        backLayout.animate().y(backLayout.getHeight()).start();
        scrollOffset = 0;
        visible = false;
        refreshButtons();
    }

    public final void resetSwipeView() {
        // Acts only when the attached row still exists and its title is not empty; a row with an
        // empty title is left as it is.
        if (this.swipeViewRef.get() != null && !TextUtils.isEmpty(((SwipeView) this.swipeViewRef.get()).getTitleText())) {
            final SwipeView view = (SwipeView) this.swipeViewRef.get();
            view.exitEditMode(false);
            if (MainApplication.isAutoNewItemEnabled()) {
                // Same as the keyboard's done action: the row's listener starts the next new item.
                view.swipeClickHandler.onClosed();
            }
        }
    }

    /** The name under which MainActivity calls refreshButtons. */
    public final void refresh() {
        refreshButtons();
    }

    /**
     * The updater is posted with no delay, so it runs on a later pass of the back layout's message
     * queue rather than inside this call; with no attached row nothing is posted.
     */
    public final void refreshButtons(){
        if (this.swipeViewRef != null && this.swipeViewRef.get() != null) {
            final ReminderViewUpdater runnable = new ReminderViewUpdater(this, ((SwipeView) this.swipeViewRef.get()).getReminder());
            backLayout.postDelayed(runnable, 0L);
        }
    }

    @Override
    public final void dismiss(){
        super.dismiss();
        if (this.animateOutOnDismiss) {
            this.slideOut();
        }
    }

    public final void setSwipeView(SwipeView swipeView) {
        this.swipeViewRef = new WeakReference(swipeView);
        this.refreshButtons();
        if (swipeView != null) {
            final Tables.T_REMINDER reminder = swipeView.getReminder();
            // A reminder that already has a time list opens the time menu at once, as if the time
            // button had been tapped.
            if (reminder.O_TIME_LIST != null) {
                new ReminderMenuBuilder(this).onClick(this.timeButton);
            }

            // 0 is View.VISIBLE, so the subtask button shows only for a reminder that is neither
            // done nor marked for removal.
            final int visibility = (!reminder.N_DONE && !reminder.N_REMOVE_MARKER) ? 0 : View.GONE;

            this.subtaskButton.setVisibility(visibility);
        }
    }

    public final void attachTo(SwipeView swipeView) {
        setSwipeView(swipeView);
    }

    /**
     * n is the y where the bar's bottom edge should sit; with n = 1500 and a barHeight of 160 px,
     * the popup is placed at y = 1340.
     */
    public final void setKeyboardTop(int n) {
        showAt(n);
    }

    public final void showAt(final int n) {
        // Does nothing while already showing or with no live row attached, so repeated calls do
        // not move an open popup.
        if (!this.isShowing() && this.swipeViewRef != null && this.swipeViewRef.get() != null) {
            this.showAtLocation(window.getDecorView(), 0, 0, n - barHeight);
            this.backLayout.scrollTo(0,0);
            this.refreshButtons();
        }
    }

    public final void notifyCardUpdate(final String s) {
        // The broadcast reminder is a fresh object with only N_CARD_ID set, taken from s.
        final Tables.T_REMINDER t_REMINDER = new Tables.T_REMINDER();
        t_REMINDER.N_CARD_ID = s;
        Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        intent.putExtra("reminder", Utils.classToBungle(t_REMINDER));
        this.context.sendBroadcast(intent);
    }
}
