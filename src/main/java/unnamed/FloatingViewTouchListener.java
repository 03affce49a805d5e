/*
 * Drags the floating reminder windows around the screen and treats short taps as clicks. Mode 0
 * serves the list window, and any other mode serves the floating icon; the container is cast to
 * the matching view type. A touch-down records the window's start position, the raw touch point
 * and the screen size, and the move and up events that follow depend on these values. A move
 * shifts the window by the finger's offset and then clamps it.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.floatingview.ReminderFloatingListView;
import com.minedor.alarm.floatingview.ReminderFloatingNotificationView;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.utils.Utils;

public final class FloatingViewTouchListener implements View.OnTouchListener, View.OnClickListener {
    /**
     * 0 selects the list-window behaviour and any other value selects the icon behaviour, in both
     * onClick and onTouch.
     */
    public final int mode;
    public final ViewGroup container;
    /**
     * Screen size captured on each touch-down and used to clamp moves. It stays null until the
     * first down event.
     */
    public Point maxBounds;
    /**
     * Raw screen coordinates of the touch-down point. Later raw coordinates minus these give the
     * drag offset.
     */
    public float touchX;
    public float touchY;
    /**
     * Window position at touch-down, compared with the current position on release to tell a tap
     * from a drag.
     */
    public int initialX;
    public int initialY;

    public FloatingViewTouchListener(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.container = viewGroup;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 hides the icon's details and posts a delayed action after 150 ms. Other modes
        // shrink the icon container to 90% over 100 ms and run an action when the animation ends.
        switch (this.mode) {
            case 0:
                ReminderFloatingView.getInstance().hideDetails();
                ReminderFloatingView.getInstance().postDelayed(new UiActionRunnable(this, 9), 150L);
                return;
            default:
                ((ReminderFloatingView) this.container).iconContainer.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100L).withEndAction(new UiActionRunnable(this, 14)).start();
                return;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                ReminderFloatingListView reminderFloatingListView = (ReminderFloatingListView) this.container;
                WindowManager.LayoutParams layoutParams = reminderFloatingListView.layoutParams;
                // Action values 0, 1 and 2 are the standard down, up and move actions. Any other
                // action is reported as not consumed.
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action == 1) {
                        int dpToPx = Utils.dpToPx(5.0f);
                        // A release counts as a tap when the window moved less than 5 dp on both
                        // axes. The window follows the finger, so this distance equals how far the
                        // finger moved.
                        if (Math.abs(this.initialX - layoutParams.x) < dpToPx && Math.abs(this.initialY - layoutParams.y) < dpToPx) {
                            reminderFloatingListView.performClick();
                        }
                    } else if (action == 2) {
                        // The new position is the start position plus the finger's raw
                        // displacement. For example, start x 100 with a down at raw 300 and the
                        // finger now at raw 340 gives x 140.
                        layoutParams.x = this.initialX + ((int) (motionEvent.getRawX() - this.touchX));
                        layoutParams.y = this.initialY + ((int) (motionEvent.getRawY() - this.touchY));
                        int i = layoutParams.x;
                        // The list window is kept fully on screen horizontally: x below 0 becomes
                        // 0, and x whose right edge would pass the screen width is pulled back to
                        // that edge.
                        if (i < 0) {
                            layoutParams.x = 0;
                        } else if (reminderFloatingListView.getWidth() + i > this.maxBounds.x) {
                            layoutParams.x = this.maxBounds.x - reminderFloatingListView.getWidth();
                        }
                        int i2 = layoutParams.y;
                        if (i2 < 0) {
                            layoutParams.y = 0;
                        } else if (reminderFloatingListView.getHeight() + i2 + Utils.dpToPx(20.0f) > this.maxBounds.y) {
                            layoutParams.y = (this.maxBounds.y - reminderFloatingListView.getHeight()) - Utils.dpToPx(20.0f);
                        }
                        reminderFloatingListView.windowManager.updateViewLayout(reminderFloatingListView, layoutParams);
                    } else {
                        return false;
                    }
                } else {
                    this.initialX = layoutParams.x;
                    this.initialY = layoutParams.y;
                    this.touchX = motionEvent.getRawX();
                    this.touchY = motionEvent.getRawY();
                    // The bounds are read again on each down, so the next drag picks up a changed
                    // screen size.
                    this.maxBounds = ReminderFloatingListView.screenSizeOf(reminderFloatingListView);
                }
                return true;
            default:
                ReminderFloatingView reminderFloatingView = (ReminderFloatingView) this.container;
                WindowManager.LayoutParams layoutParams2 = reminderFloatingView.layoutParams;
                int action2 = motionEvent.getAction();
                if (action2 != 0) {
                    if (action2 == 1) {
                        int dpToPx2 = Utils.dpToPx(5.0f);
                        // A tap clicks the icon container. A real drag instead saves the final
                        // position under float_view_x and float_view_y, so the position persists.
                        if (Math.abs(this.initialX - layoutParams2.x) < dpToPx2 && Math.abs(this.initialY - layoutParams2.y) < dpToPx2) {
                            reminderFloatingView.iconContainer.performClick();
                        } else {
                            MainApplication.getAppPreferences().edit().putInt("float_view_x", layoutParams2.x).putInt("float_view_y", layoutParams2.y).apply();
                        }
                    } else if (action2 == 2) {
                        layoutParams2.x = this.initialX + ((int) (motionEvent.getRawX() - this.touchX));
                        layoutParams2.y = this.initialY + ((int) (motionEvent.getRawY() - this.touchY));
                        // The icon may go partly off screen: x is clamped from minus half the
                        // width to the screen width plus half the width. For example, width 100 on
                        // a 1080 px screen allows -50 to 1130, and y is clamped the same way with
                        // the height.
                        if (layoutParams2.x < (-(reminderFloatingView.getWidth() / 2))) {
                            layoutParams2.x = -(reminderFloatingView.getWidth() / 2);
                        } else if (layoutParams2.x > this.maxBounds.x + (reminderFloatingView.getWidth() / 2)) {
                            layoutParams2.x = this.maxBounds.x + (reminderFloatingView.getWidth() / 2);
                        }
                        if (layoutParams2.y < (-(reminderFloatingView.getHeight() / 2))) {
                            layoutParams2.y = -(reminderFloatingView.getHeight() / 2);
                        } else if (layoutParams2.y > this.maxBounds.y + (reminderFloatingView.getHeight() / 2)) {
                            layoutParams2.y = this.maxBounds.y + (reminderFloatingView.getHeight() / 2);
                        }
                        int i3 = layoutParams2.x;
                        Point point = this.maxBounds;
                        // Within one icon width of the right edge, the count badge uses gravity 3
                        // (left); otherwise it uses gravity 5 (right), so the badge stays on the
                        // side facing the screen.
                        if (i3 > point.x - reminderFloatingView.getWidth()) {
                            ((FrameLayout.LayoutParams) reminderFloatingView.countView.getLayoutParams()).gravity = 3;
                        } else {
                            ((FrameLayout.LayoutParams) reminderFloatingView.countView.getLayoutParams()).gravity = 5;
                        }
                        reminderFloatingView.windowManager.updateViewLayout(reminderFloatingView, layoutParams2);
                        // Move the attached companion windows along with the floating icon
                        ReminderFloatingNotificationView notificationView = reminderFloatingView.notificationView;
                        // Companion windows are recalculated and updated only while attached,
                        // because updating the layout of a view that is not attached to the window
                        // manager throws.
                        if (ViewCompat.isAttachedToWindow(notificationView)) {
                            notificationView.calculatePosition();
                            notificationView.windowManager.updateViewLayout(notificationView, notificationView.layoutParams);
                        }
                        ReminderFloatingListView listView = reminderFloatingView.listView;
                        if (ViewCompat.isAttachedToWindow(listView)) {
                            listView.calculatePosition();
                            listView.windowManager.updateViewLayout(listView, listView.layoutParams);
                        }
                    } else {
                        return false;
                    }
                } else {
                    // Same start capture as the list branch, but using the icon's own screen-size
                    // measure.
                    this.initialX = layoutParams2.x;
                    this.initialY = layoutParams2.y;
                    this.touchX = motionEvent.getRawX();
                    this.touchY = motionEvent.getRawY();
                    this.maxBounds = ReminderFloatingView.screenSizeOf(reminderFloatingView);
                }
                return true;
        }
    }
}
