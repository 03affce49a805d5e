/*
 * Floating icon overlay kept as one lazily built instance, with a reminder count badge; it owns
 * the notification card and the list panel, which place themselves from its layout parameters. Its
 * position is read back from the float_view_x and float_view_y preferences. showView adds it to
 * the window through addToWindow, then makes it visible only while the app is in the background;
 * hideView shrinks it and closes its two detail views. showReminder fills and opens the
 * notification card, and updateCount refreshes the badge and reloads an open list.
 */
package com.minedor.alarm.floatingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;

import unnamed.DecorPostAction;
import unnamed.UiActionRunnable;
import unnamed.DrawableResources;
import unnamed.FloatingViewTouchListener;
import unnamed.LayoutChangeListener;
import unnamed.LayoutResources;
import unnamed.ViewIds;
import unnamed.ShowNotificationRunnable;
import unnamed.StringIds;

@SuppressLint("ViewConstructor")
public class ReminderFloatingView extends LinearLayout {

    /**
     * The shared instance, created by getInstance; showFloating and hideFloating do nothing while
     * it is null.
     */
    public static ReminderFloatingView instance;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final TextView countView;
    public final ReminderFloatingNotificationView notificationView;
    public final ReminderFloatingListView listView;
    public final FrameLayout iconContainer;
    public final int iconSize;
    /**
     * True when the saved position was missing or off screen and the icon was centred instead.
     */
    public final boolean defaultPosition;
    public Point screenSize;


    @SuppressLint("ClickableViewAccessibility")
    public ReminderFloatingView(Context context) {
        super(context);

        //Init floating window params layout
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Overlay window type from Android O on, TYPE_PHONE before it. FLAG_NOT_FOCUSABLE leaves
        // key input with the app underneath, and FLAG_LAYOUT_NO_LIMITS lets the icon reach past
        // the screen edges.
        layoutParams = new WindowManager.LayoutParams(width, height, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        iconSize = Utils.dpToPx(54);
        screenSize = getScreenSize();

        // The -10000 default makes missing preferences fail the range check below. A saved
        // position may lie up to one icon size past any edge. Otherwise the icon is centred: a
        // 1080x2000 screen with a 162 px icon gives x = 540-81 = 459 and y = 1000-81 = 919.
        layoutParams.x = MainApplication.getAppPreferences().getInt("float_view_x", -10000);
        layoutParams.y = MainApplication.getAppPreferences().getInt("float_view_y", -10000);
        // Saved position off screen or missing: center the icon
        if (layoutParams.x < -iconSize || layoutParams.x > screenSize.x + iconSize || layoutParams.y < -iconSize || layoutParams.y > screenSize.y + iconSize) {
            layoutParams.x = screenSize.x / 2 - iconSize / 2;
            layoutParams.y = screenSize.y / 2 - iconSize / 2;
            defaultPosition = true;
        } else defaultPosition = false;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewGroup floatingLayout = (ViewGroup) View.inflate(context, LayoutResources.reminder_floating_view, null);
        iconContainer = floatingLayout.findViewById(ViewIds.icon_button);
        countView = floatingLayout.findViewById(ViewIds.count_view);
        countView.setTypeface(MainApplication.getFontBold());
        addView(floatingLayout);

        FloatingViewTouchListener touchListener = new FloatingViewTouchListener(this, 1);
        iconContainer.setOnTouchListener(touchListener);
        iconContainer.setOnClickListener(touchListener);

        // Starts GONE; only showFloating makes it visible.
        setVisibility(View.GONE);
        notificationView = new ReminderFloatingNotificationView(context);
        listView = new ReminderFloatingListView(context);
        // With the icon within 54 dp of the right edge, the count badge sits on its left side,
        // otherwise on its right; this is decided once, from the starting position.
        if (layoutParams.x > screenSize.x - Utils.dpToPx(54))
            ((FrameLayout.LayoutParams) countView.getLayoutParams()).gravity = Gravity.LEFT;
        else ((FrameLayout.LayoutParams) countView.getLayoutParams()).gravity = Gravity.RIGHT;

        if (MainApplication.isTabletMode()) {
            this.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
        }
    }

    private Point getScreenSize() {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Acts only when an instance exists and the app is in the background. It makes the icon
     * visible and grows its container to full size in 150 ms. It never adds the view to the
     * window, so addToWindow has to run first for anything to show.
     */
    public static void showFloating() {
        if (instance != null)
            if (MainApplication.isAppInBackground()) {
                instance.setVisibility(View.VISIBLE);
                ViewPropertyAnimator animator = instance.iconContainer.animate().scaleY(1).scaleX(1).setDuration(150);
                animator.start();
            }
    }

    /**
     * Closes both detail views, shrinks the icon to 0 in 150 ms, then runs DecorPostAction kind 6;
     * the view is not removed from the window here.
     */
    public static void hideFloating() {
        if (instance != null) {
            instance.notificationView.hide();
            instance.listView.hide();
            ViewPropertyAnimator animator = instance.iconContainer.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new DecorPostAction(6));
            animator.start();
        }
    }

    public static ReminderFloatingView getInstance() {
        if (instance == null)
            instance = new ReminderFloatingView(MainApplication.getAppContext());
        return instance;
    }

    /** The main screen stops: the icon is added to the window and shows while the app is away. */
    public static void showView() {
        // The order matters: showFloating only changes visibility and scale, so the view must be
        // attached first.
        getInstance().addToWindow();
        showFloating();
    }

    /** The main screen is back: the icon hides. */
    public static void hideView() {
        hideFloating();
    }

    /** At start: shows the icon, which needs the app to be away. */
    public final void show() {
        showFloating();
    }

    public static Point screenSizeOf(ReminderFloatingView floatingView) {
        return floatingView.getScreenSize();
    }

    /**
     * Returns the window parameters field; the list and notification views read the icon's x and y
     * from it without casting.
     */
    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Needs the overlay permission and skips a view that is already attached, since the
     * WindowManager refuses to add the same view twice. The icon is added scaled to 0, and
     * UiActionRunnable kind 12 runs 50 ms later.
     */
    public final void addToWindow() {
        if (Settings.canDrawOverlays(getContext())) {
            if (!ViewCompat.isAttachedToWindow(this)) {
                animate().scaleX(0).scaleY(0).setDuration(0).start();
                windowManager.addView(this, layoutParams);
                postDelayed(new UiActionRunnable(this, 12), 50);
            }
        }
    }

    public final void hideDetails() {
        if (instance != null && ViewCompat.isAttachedToWindow(instance)) {
            notificationView.hide();
            listView.hide();
        }
    }


    /**
     * Acts only when the icon is attached and visible and the list panel is closed. The card's
     * texts and reminder are refreshed on every such call, but theming and adding the card to the
     * window happen only while the card is not attached.
     */
    public final void showReminder(Tables.T_REMINDER reminder) {
        if (instance != null && ViewCompat.isAttachedToWindow(instance))
            if (getVisibility() == View.VISIBLE)
                if (!ViewCompat.isAttachedToWindow(listView)) {
                    final TextView lowerText = notificationView.lowerText;
                    final TextView upperText = notificationView.upperText;
                    final TextView noteText = notificationView.noteText;
                    final View container = notificationView.container;
                    notificationView.reminder = reminder;
                    upperText.setText(reminder.N_TITLE);
                    noteText.setText(notificationView.reminder.N_NOTE);
                    Tables.T_CARD card = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, notificationView.reminder.N_CARD_ID);
                    // When no card is found for N_CARD_ID, a new card titled with the app label
                    // takes its place, so the date line still gets a palette.
                    if (card == null) {
                        card = new Tables.T_CARD();
                        card.N_TITLE = notificationView.getContext().getResources().getString(StringIds.app_label);
                    }
                    card.N_ID = "1";
                    lowerText.setText(Utils.getSpanableDate(reminder, new ColorPalette(card), card));
                    noteText.setVisibility(TextUtils.isEmpty(notificationView.reminder.N_NOTE) ? View.GONE : View.VISIBLE);
                    notificationView.attachmentButton.setVisibility(TextUtils.isEmpty(notificationView.reminder.N_ATTACHMENT_NAME) ? View.GONE : View.VISIBLE);
                    notificationView.importantText.setVisibility(notificationView.reminder.N_IMPORTANT ? View.VISIBLE : View.GONE);
                    if (!ViewCompat.isAttachedToWindow(notificationView)) {
                        final boolean dark_theme = MainApplication.isDarkThemeActive();
                        container.setBackgroundResource(dark_theme ? DrawableResources.shape_rounded_dark_no_padding : DrawableResources.shape_rounded_white_no_padding);
                        // mutate gives this background its own drawable state, so the stroke
                        // change does not reach other users of the same resource.
                        GradientDrawable shape = (GradientDrawable) ((LayerDrawable) container.getBackground().mutate()).findDrawableByLayerId(ViewIds.shape_item);
                        if (MainApplication.isDarkThemeActive()) {
                            shape.setStroke(Utils.dpToPx(1.5f), 0xFF000000);
                        } else {
                            shape.setStroke(Utils.dpToPx(1.5f), 0x401C1C1E);
                        }
                        shape.mutate();
                        upperText.setTextColor(dark_theme ? 0xFFF5F5F7 : 0xFF1C1C1E);
                        noteText.setTextColor(dark_theme ? 0xFF98989D : 0xFF94A3B8);
                        lowerText.setTextColor(dark_theme ? 0xFFE78386 : 0xFFDC2626);
                        // The card is added invisible and scaled to 0; the posted
                        // ShowNotificationRunnable runs from the view's message queue after the
                        // add.
                        notificationView.animate().scaleY(0).setDuration(0).start();
                        notificationView.setVisibility(View.INVISIBLE);
                        notificationView.windowManager.addView(notificationView, notificationView.layoutParams);
                        notificationView.post(new ShowNotificationRunnable(notificationView));
                    }
                }
    }

    public final void updateCount() {
        if (instance != null && ViewCompat.isAttachedToWindow(instance)) {
            MainApplication.logDebug("Floating update");
            // Expired reminders take priority: 2 expired and 5 for today show a red 2; 0 expired
            // and 5 today show a blue 5; both 0 hide the badge.
            int expiredCount = Tables.T_REMINDER.getExpiredCount(null);
            if (expiredCount == 0) {
                int today_reminders = Tables.T_REMINDER.getTodayReminders(null);
                if (today_reminders == 0) {
                    countView.setVisibility(GONE);
                    countView.setText(null);
                } else {
                    countView.setVisibility(VISIBLE);
                    countView.setText(String.valueOf(today_reminders));
                    countView.setBackgroundResource(DrawableResources.circle_m_blue);
                }
            } else {
                countView.setBackgroundResource(DrawableResources.circle_m_red);
                countView.setVisibility(VISIBLE);
                countView.setText(String.valueOf(expiredCount));
            }
            // Every count refresh closes the notification card, and an open list reloads its
            // adapter.
            notificationView.hide();
            if (ViewCompat.isAttachedToWindow(listView))
                listView.adapter.reload();
        }
    }

}
