package unnamed;

import android.view.View;

/**
 * The "remind before" row of the reminder dialog opens the choice of advance notices.
 */
public final class BeforeClickListener2 implements View.OnClickListener {
    public final ReminderDialog dialog;

    public BeforeClickListener2(ReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        new BeforeTimeDialog(dialog).show();
    }
}
