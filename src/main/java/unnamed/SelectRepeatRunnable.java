package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.SpinnerItem;

/**
 * Posted after a repeat row other than "never" was picked in a RepeatDialog: the repeat settings
 * are shown, and "every..." or "custom" opens its own dialog, which remembers the earlier choice
 * (ReminderHolder) so that cancelling it restores the list.
 */
public final class SelectRepeatRunnable implements Runnable {
    public final ClickDispatcher2 click;
    public final SpinnerItem item;
    public final int previousIndex;
    public final RepeatAdapter adapter;

    public SelectRepeatRunnable(ClickDispatcher2 click, SpinnerItem item, int previousIndex) {
        this.click = click;
        this.item = item;
        this.previousIndex = previousIndex;
        this.adapter = (RepeatAdapter) click.holder;
    }

    @Override
    public void run() {
        RepeatDialog dialog = this.adapter.host;
        if ("by_every".equals(this.item.id)) {
            RepeatEveryDialog everyDialog = new RepeatEveryDialog(dialog.getContext(), dialog.reminder);
            everyDialog.previousRepeat = new ReminderHolder(this, dialog.reminder, this.previousIndex);
            everyDialog.show();
        } else if (MainApplication.R_CUSTOM.equals(this.item.id)) {
            CustomRepeatDialog customDialog = new CustomRepeatDialog(dialog.getContext(), dialog.reminder);
            customDialog.previousRepeat = new ReminderHolder(this, dialog.reminder, this.previousIndex);
            customDialog.show();
        }
        dialog.showRepeatHolder();
    }
}
