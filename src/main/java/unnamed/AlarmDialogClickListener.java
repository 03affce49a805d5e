/*
 * Opens the alarm edit dialog when an alarm card is tapped. It does so only while the card's swipe
 * layout is at rest and a usable current activity exists. A static field keeps the last dialog, so
 * one still showing is dismissed before a new dialog is built for the tapped card.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeLayout;

public final class AlarmDialogClickListener implements View.OnClickListener {
    public final SwipeLayout swipeLayout;
    public final AlarmClockFragment owner;
    // The alarm dialog opened last from the alarm card, so that a new one replaces it.
    public static AlarmClockDialog dialog;

    public AlarmDialogClickListener(AlarmClockFragment fragment, SwipeLayout swipeLayout) {
        this.owner = fragment;
        this.swipeLayout = swipeLayout;
    }

    public final void onClick(View view) {
        if (MainApplication.getCurrentActivity() != null) {
            // A nonzero offset means the card is swiped aside, so the tap is ignored and no dialog
            // opens.
            if (this.swipeLayout.getOffset() == 0) {
                // The tag must be a T_ALARM_CLOCK row or null, because the cast throws for
                // anything else.
                Tables.T_ALARM_CLOCK tag = (Tables.T_ALARM_CLOCK) view.getTag();
                if (!MainApplication.isCurrentActivityUnavailable()) {
                    // Checked again after the availability test because the new dialog uses this
                    // activity as its context.
                    if (MainApplication.getCurrentActivity() != null) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // a missing tag opens the dialog for a new alarm
                        dialog = new AlarmClockDialog(MainApplication.getCurrentActivity(), tag, new AlarmEditCallback(owner, tag == null));
                        dialog.show();
                    }
                }
            }
        }
    }
}
