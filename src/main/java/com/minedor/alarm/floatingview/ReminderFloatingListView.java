/*
 * Floating overlay panel beside the floating icon: an expandable reminder list with a search
 * field, counters and add and microphone buttons. The constructor builds the window parameters and
 * wires each child to its listener. updatePosition reads the icon's window parameters from
 * ReminderFloatingView.getInstance() and rewrites this panel's size and offset so it opens on the
 * roomiest side of the icon. hide animates the panel shut and passes the rest of the closing to a
 * ReminderFloatingRunnable, and the back key leads there too.
 */
package com.minedor.alarm.floatingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.Utils;

import unnamed.FloatingReminderAdapter;
import unnamed.FloatingViewTouchListener;
import unnamed.LayoutResources;
import unnamed.ListViewClickListener;
import unnamed.ReminderFloatingRunnable;
import unnamed.ViewIds;
import unnamed.FloatingSearchListener;

public class ReminderFloatingListView extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;

    public final ViewGroup container;
    public final EditTextBackEvent searchView;
    public final View line1;
    public final View line2;
    public final View dottedLine;
    public final ExpandableListView listView;
    public final FloatingReminderAdapter adapter;
    public final TextView titleView;
    public final TextView todayView;
    public final TextView overdueView;
    public final TextView totalView;
    public final TextView doneView;
    public final View microphoneButton;
    public final FloatingSearchListener searchListener;

    @SuppressLint("ClickableViewAccessibility")
    public ReminderFloatingListView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Point screenSize = getScreenSize();
        // The starting size is capped at 270 by 350 dp but shrinks on small screens, leaving 54 dp
        // of width and 100 dp of height free; updatePosition later replaces both.
        final int W = Math.min(Utils.dpToPx(270), screenSize.x - Utils.dpToPx(54));
        final int H = Math.min(Utils.dpToPx(350), screenSize.y - Utils.dpToPx(100));
        // Overlay window type from Android O on, TYPE_PHONE before it. Unlike the notification
        // card, this window lacks FLAG_NOT_FOCUSABLE, so it can take key focus for the search
        // field and the back key; FLAG_NOT_TOUCH_MODAL still passes touches outside it to the
        // windows behind.
        layoutParams = new WindowManager.LayoutParams(W, H, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        container = (ViewGroup) inflate(context, LayoutResources.reminder_floating_view_list, null);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchView = container.findViewById(ViewIds.search_view);
        searchView.setTypeface(MainApplication.getFont());

        // One FloatingSearchListener handles touches, the keyboard back event and text changes on
        // the search field, and also clicks on the clear button below.
        searchListener = new FloatingSearchListener(this);
        searchView.setOnTouchListener(searchListener);
        searchView.setOnEditTextImeBackListener(searchListener);
        searchView.addTextChangedListener(searchListener);

        View clearButton = container.findViewById(ViewIds.clear_button);
        clearButton.setOnClickListener(searchListener);

        titleView = container.findViewById(ViewIds.title_text);
        titleView.setTypeface(MainApplication.getFontBold());

        todayView = container.findViewById(ViewIds.to_do_today_view);
        todayView.setTypeface(MainApplication.getFont());

        overdueView = container.findViewById(ViewIds.overdue_view);
        overdueView.setTypeface(MainApplication.getFont());

        totalView = container.findViewById(ViewIds.total_view);
        totalView.setTypeface(MainApplication.getFont());

        doneView = container.findViewById(ViewIds.done_view);
        doneView.setTypeface(MainApplication.getFont());

        View addButton = container.findViewById(ViewIds.add_button);

        microphoneButton = container.findViewById(ViewIds.microphone_button);

        line1 = container.findViewById(ViewIds.line1);
        line2 = container.findViewById(ViewIds.line2);
        dottedLine = container.findViewById(ViewIds.dotted);

        listView = container.findViewById(ViewIds.list_view);
        adapter = new FloatingReminderAdapter(context);

        listView.setAdapter(adapter);

        // The panel and the floating icon share FloatingViewTouchListener, told apart by the
        // second argument: 0 here, 1 in ReminderFloatingView. The add and microphone buttons
        // likewise share ListViewClickListener with 0 and 1.
        FloatingViewTouchListener touchListener = new FloatingViewTouchListener(this, 0);
        setOnTouchListener(touchListener);

        setOnClickListener(touchListener);

        addView(container);
        addButton.setOnClickListener(new ListViewClickListener(this, 0));
        microphoneButton.setOnClickListener(new ListViewClickListener(this, 1));

    }

    private Point getScreenSize() {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /** As updatePosition (FloatingViewTouchListener, once the icon is dragged). */
    public final void calculatePosition() {
        updatePosition();
    }

    // Places the list on the side of the floating icon with the most free space
    public final void updatePosition() {
        // Each score is the area of the screen strip on one side of the icon's centre. For a
        // 1080x2000 screen with the centre at (990, 1600): top 1600*1080=1,728,000, bottom
        // 400*1080=432,000, left 990*2000=1,980,000, right 90*2000=180,000, so the list opens to
        // the left. On a tie, the earlier of top, bottom and left wins.
        final Point screenSize = getScreenSize();
        final WindowManager.LayoutParams floatViewParams = ReminderFloatingView.getInstance().getLayoutParams();
        final int floatIconSize = Utils.dpToPx(54);
        final int margin = Utils.dpToPx(10);
        final int floatX = floatViewParams.x + floatIconSize / 2;
        final int floatY = floatViewParams.y + floatIconSize / 2;
        final int top = floatY * screenSize.x;
        final int bottom = (screenSize.y - floatY) * screenSize.x;
        final int left = floatX * screenSize.y;
        final int right = (screenSize.x - floatX) * screenSize.y;
        final int max_width = Utils.dpToPx(320);
        final int max_height = Utils.dpToPx(420);
        int W = 0;
        int H = 0;
        int x = 0;
        int y = 0;
        int maxS = top;
        maxS = bottom > maxS ? bottom : maxS;
        maxS = left > maxS ? left : maxS;
        maxS = right > maxS ? right : maxS;
        // Above the icon, H is the height from the top margin to the icon's top edge. If H exceeds
        // max_height, y moves down so the list still ends at the icon. If the width exceeds
        // max_width, x moves right so the list keeps the right margin. The last check keeps the
        // list's left edge no further right than the icon's centre.
        if (maxS == top) {
            W = screenSize.x - margin * 2;
            H = floatY - margin - floatIconSize / 2;
            x = margin;
            y = H >= max_height ? margin + (H - max_height) : margin;
            if (W >= max_width) {
                x = margin + (W - max_width);
                W = max_width;
            }
            if (x + W > floatX + W) x = floatX;
        } else if (maxS == bottom) {
            W = screenSize.x - margin * 2;
            H = screenSize.y - floatY - margin;
            x = 0;
            y = floatIconSize / 2 + floatY;
            if (W > max_width) {
                x = W - max_width;
                W = max_width;
            }
            if (x + W > floatX + W) x = floatX;
        } else if (maxS == left) {
            W = floatX - margin - floatIconSize / 2;
            H = screenSize.y - margin * 2;
            y = margin;
            x = floatX - W - floatIconSize / 2;
            if (W > max_width) {
                x = x + (W - max_width);
                W = max_width;
            }
            if (H > max_height) {
                H = max_height;
            }
            if (y + H < floatY) y = floatY - H;
        } else {
            W = screenSize.x - floatX - margin - floatIconSize / 2;
            H = screenSize.y - margin * 2;
            x = floatX + floatIconSize / 2;
            y = margin;
            if (H > max_height) {
                H = max_height;
            }
            if (y + H < floatY) y = floatY - H;
        }
        // This final clamp matters for the above and below cases, whose height is not capped
        // inside their branch. Only layoutParams is written; nothing here passes it to the
        // WindowManager.
        W = Math.min(W, max_width);
        H = Math.min(H, max_height);
        this.layoutParams.width = W;
        this.layoutParams.height = H;
        this.layoutParams.x = x;
        this.layoutParams.y = y;
    }

    public static Point screenSizeOf(ReminderFloatingListView view) {
        return view.getScreenSize();
    }

    /**
     * Does nothing unless the panel is attached. It hides the cursor and keyboard, shrinks the
     * panel vertically to 0 over 150 ms, and only then runs ReminderFloatingRunnable kind 2.
     */
    public final void hide() {
        if (ViewCompat.isAttachedToWindow(this)) {
            FloatingSearchListener searchListener1 = searchListener;
            searchView.setOnTouchListener(searchListener1);
            searchView.setCursorVisible(false);
            Utils.hideSoftInput(searchView);
            ViewPropertyAnimator animator = animate().scaleY(0).setDuration(150).withEndAction(new ReminderFloatingRunnable(this, 2));
            animator.start();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Matches the back key on both its down and up events, since the action is not checked,
        // and still hands the event on to the view tree.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hide();
        }
        return super.dispatchKeyEvent(event);
    }
}
