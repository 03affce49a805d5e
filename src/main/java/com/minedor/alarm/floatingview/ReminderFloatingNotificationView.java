/*
 * Floating card that shows one reminder next to the floating icon: title, note, date line,
 * importance mark and attachment button. ReminderFloatingView.showReminder fills its text views
 * and reminder field and adds it to the window. updatePosition places it beside the icon, and hide
 * shrinks it before UiActionRunnable kind 10 takes over.
 */
package com.minedor.alarm.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.ClickRouter;
import unnamed.UiActionRunnable;
import unnamed.LayoutResources;
import unnamed.ViewIds;

public class ReminderFloatingNotificationView extends RelativeLayout {
    public static final int DEFAULT_FLAG = 0;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final ViewGroup container;
    public final TextView upperText;
    public final TextView lowerText;
    public final TextView noteText;
    public final TextView importantText;
    public final ImageButton attachmentButton;
    /**
     * The reminder on show, set by ReminderFloatingView.showReminder; null until the first call.
     */
    public Tables.T_REMINDER reminder;
    public final int width;


    public ReminderFloatingNotificationView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Point screenSize = getScreenSize();
        // Fixed width of 270 dp, or the screen width less 54 dp when that is smaller;
        // updatePosition measures against it and uses it to place the card left of the icon.
        width = Math.min(Utils.dpToPx(270), screenSize.x - Utils.dpToPx(54));
        // Height follows the content, and FLAG_NOT_FOCUSABLE leaves key input with the window
        // below.
        layoutParams = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        container = (ViewGroup) inflate(context, LayoutResources.reminder_floating_view_notification, null);
        ImageView checkView = container.findViewById(ViewIds.check_view);
        upperText = container.findViewById(ViewIds.upper_text);
        lowerText = container.findViewById(ViewIds.lower_text);
        noteText = container.findViewById(ViewIds.note_text);
        importantText = container.findViewById(ViewIds.important_text);
        ImageButton infoButton = container.findViewById(ViewIds.info_button);
        attachmentButton = container.findViewById(ViewIds.attachment_button);
        // A single ClickRouter, kind 23, serves the attachment button, the check mark, the info
        // button and the card body.
        final ClickRouter clickRouter = new ClickRouter(this, 23);
        attachmentButton.setOnClickListener(clickRouter);
        checkView.setOnClickListener(clickRouter);
        infoButton.setOnClickListener(clickRouter);
        container.findViewById(ViewIds.notification_view).setOnClickListener(clickRouter);
        upperText.setTypeface(MainApplication.getFont());
        lowerText.setTypeface(MainApplication.getFont());
        importantText.setTypeface(MainApplication.getFont());
        noteText.setTypeface(MainApplication.getFont());

        addView(container);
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

    public final void updatePosition() {
        final WindowManager.LayoutParams floatViewParams = ReminderFloatingView.getInstance().getLayoutParams();
        int currentHeight = getHeight();
        final Point screenSize = getScreenSize();
        // Before the first layout, getHeight is 0, so the card is measured at its fixed width with
        // free height to learn how tall it will be.
        if (currentHeight == 0) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            measure(widthMeasureSpec, heightMeasureSpec);
            currentHeight = getMeasuredHeight();
        }
        // Centres the card on the icon, whose half-height is 27 dp. If 27 dp were 81 px, an icon
        // at y 1000 and a 300 px card give y = 1000+81-150 = 931. If measuring still gives 0, the
        // card's top sits 27 dp above the icon's top.
        if (currentHeight != 0)
            layoutParams.y = floatViewParams.y + Utils.dpToPx(27) - (currentHeight / 2);
        else layoutParams.y = floatViewParams.y - Utils.dpToPx(27);
        // With the icon in the left half, the card starts 62 dp right of the icon's left edge (54
        // dp of icon plus an 8 dp gap); otherwise the card's right edge ends 8 dp left of the
        // icon.
        if (floatViewParams.x < screenSize.x / 2) {
            layoutParams.x = floatViewParams.x + Utils.dpToPx(62);
        } else {
            layoutParams.x = floatViewParams.x - width - Utils.dpToPx(8);
        }
    }

    /** The name under which ClickRouter kind 23 calls hide. */
    public final void collapse() {
        hide();
    }

    public final void hide() {
        // Only when attached: shrinks vertically to 0 over 150 ms, then hands over to
        // UiActionRunnable kind 10.
        if (ViewCompat.isAttachedToWindow(this)) {
            animate().scaleY(0).setDuration(150).withEndAction(new UiActionRunnable(this, 10)).start();
        }
    }

}
