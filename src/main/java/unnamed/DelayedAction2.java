package unnamed;

import com.minedor.alarm.utils.Utils;

/**
 * Steps of the reminder dialog posted to run after its views are set up. Kind 2 shows the
 * keyboard for the title edit. Kind 4 and 5 attach the listeners of the date/time toggle and of
 * the important toggle, so the initial setChecked calls do not count as user changes.
 */
public final class DelayedAction2 implements Runnable {
    public final ReminderDialog dialog;
    public final int kind;

    public DelayedAction2(ReminderDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                Utils.showSoftInput(dialog.titleEdit);
                return;
            case 4:
                dialog.wheelToggle.setOnCheckedChangeListener(new ListenerAdapter(this, 1));
                return;
            default:
                dialog.importantToggle.setOnCheckedChangeListener(new ImportantCheckListener(this));
        }
    }
}
