/*
 * Runnable for a planning dialog: mode 0 moves the list to the group for the current hour, and any
 * other mode creates the dialog's CardDialog popup.
 */
package unnamed;

import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class GroupSelectRunnable implements Runnable {
    public final int mode;
    public final PlanningDialog owner;

    public GroupSelectRunnable(PlanningDialog planningDialog, int mode) {
        this.mode = mode;
        this.owner = planningDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        PlanningDialog planningDialog = this.owner;
        switch (mode) {
            case 0:
                PlanningAdapter planningAdapter = planningDialog.adapter;
                long beginOfHour = Utils.beginOfHour(System.currentTimeMillis());
                // The hour start is boxed to Long and searched among the map keys in their
                // iteration order; indexOf gives -1 when that hour has no group.
                int indexOf = new ArrayList(planningAdapter.groupsByHour.keySet()).indexOf(beginOfHour);
                // Only a positive index changes the selection, so a missing hour (-1) and the
                // first group (0) both leave the list as it is.
                if (indexOf > 0) {
                    planningDialog.listView.setSelectedGroup(indexOf);
                    return;
                }
                return;
            default:
                planningDialog.popup = new CardDialog(planningDialog);
                return;
        }
    }
}
