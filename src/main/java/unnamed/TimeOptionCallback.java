package unnamed;

import com.minedor.alarm.utils.Utils;

/**
 * Result of the custom-time dialog opened from the "custom" row of a ReminderBeforeDialog (kind
 * 12): a time above zero becomes the dialog's selection, the custom row shows it as days, hours
 * and minutes and is the one checked.
 */
public final class TimeOptionCallback implements TimeCallback {
    public final int kind;
    public final ClickDispatcher2 click;
    public final PendingItem option;

    public TimeOptionCallback(int kind, ClickDispatcher2 click, PendingItem option) {
        this.kind = kind;
        this.click = click;
        this.option = option;
    }

    @Override
    public void onTime(long time) {
        if (this.kind != 12 || time <= 0) {
            return;
        }
        SelectionListAdapter adapter = (SelectionListAdapter) this.click.holder;
        ReminderBeforeDialog dialog = (ReminderBeforeDialog) adapter.owner;
        dialog.selectOption(this.option);
        dialog.selectedMillis = time;
        dialog.customOption.label = Utils.extractDayHourMin(time);
        adapter.notifyDataSetChanged();
    }
}
