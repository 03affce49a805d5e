package unnamed;

import com.minedor.alarm.ad.AdActivityImpl;

/**
 * Close steps of the archive screens (Google Drive and memory card): kind 0 (swipe down) slides
 * the content out, kind 1 finishes the screen once it is out, with RESULT_OK so the settings row
 * refreshes.
 */
public final class ArchivingAction implements Runnable {
    public final AdActivityImpl activity;
    public final int kind;

    public ArchivingAction(AdActivityImpl activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.slideContentTo(new ArchivingAction(activity, 1));
            return;
        }
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
