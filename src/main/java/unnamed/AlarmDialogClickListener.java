package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeLayout;

public final class AlarmDialogClickListener implements View.OnClickListener {
    public final SwipeLayout swipeLayout;
    public final AlarmListBinder owner;

    public AlarmDialogClickListener(AlarmListBinder binder, SwipeLayout swipeLayout) {
        this.owner = binder;
        this.swipeLayout = swipeLayout;
    }

    public final void onClick(View view) {
        if (MainApplication.getCurrentActivity() != null) {
            // Taps count only while the row is not swiped open, so a tap on a revealed swipe
            // action does not open the dialog.
            if (this.swipeLayout.getOffset() == 0) {
                Tables.T_ALARM_CLOCK tag = (Tables.T_ALARM_CLOCK) view.getTag();
                AlarmListController controller = this.owner.controller;
                if (!MainApplication.isCurrentActivityUnavailable()) {
                    if (MainApplication.getCurrentActivity() != null) {
                        // Any dialog still showing is dismissed first, so at most one alarm dialog
                        // is open at a time.
                        if (controller.dialog != null && controller.dialog.isShowing()) {
                            controller.dialog.dismiss();
                        }
                        // a missing tag opens the dialog for a new alarm
                        controller.dialog = new AlarmClockDialog(MainApplication.getCurrentActivity(), tag, new AlarmEditCallback(controller, tag == null));
                        controller.dialog.show();
                    }
                }
            }
        }
    }
}
