package unnamed;

import android.view.View;

import com.minedor.alarm.floatingview.ReminderFloatingListView;

/**
 * Buttons of the floating reminder list's menu: kind 0 adds a reminder, kind 1 starts voice input
 * (UiActionRunnable kinds 7 and 8). The list closes first; the screen opens on top of whatever app
 * is shown.
 */
public final class ListViewClickListener implements View.OnClickListener {
    public final ReminderFloatingListView view;
    public final int kind;

    public ListViewClickListener(ReminderFloatingListView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        view.hide();
        view.post(new UiActionRunnable(this, kind == 0 ? 7 : 8));
    }
}
