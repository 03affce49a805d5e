package unnamed;

import android.view.View;

import com.minedor.alarm.floatingview.ReminderFloatingNotificationView;

/**
 * Reveals the floating reminder card once it has been added to the window and laid out: places
 * it beside the icon and scales it in.
 */
public final class ShowNotificationRunnable implements Runnable {
    public final ReminderFloatingNotificationView view;

    public ShowNotificationRunnable(ReminderFloatingNotificationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updatePosition();
        view.windowManager.updateViewLayout(view, view.layoutParams);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleY(1F).setDuration(150L).start();
    }
}
