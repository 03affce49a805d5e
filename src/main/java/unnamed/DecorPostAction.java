package unnamed;

import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;

/**
 * Small jobs posted to a window's decor view, picked by kind: 1 and 5 tell that a picked
 * attachment is too large, 3 (main screen) and 9 (tablet) let a tap on the house ad open the
 * settings, where ads can be turned off, and 6 hides the floating reminder bubble once it has
 * shrunk.
 */
public final class DecorPostAction implements Runnable {
    public final int kind;
    public final Object target;

    public DecorPostAction(int kind) {
        this.kind = kind;
        this.target = null;
    }

    public DecorPostAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    public DecorPostAction(TabletActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                final MainActivity activity = (MainActivity) this.target;
                if (activity.fallbackAd != null) {
                    activity.fallbackAd.setOnClickListener(v -> activity.openSettings());
                }
                return;
            }
            case 6:
                if (ReminderFloatingView.instance != null) {
                    ReminderFloatingView.instance.setVisibility(View.GONE);
                }
                return;
            case 9: {
                final TabletActivity activity = (TabletActivity) this.target;
                if (activity.minedorAd != null) {
                    activity.minedorAd.setOnClickListener(activity::showSettings);
                }
                return;
            }
            default:
                // Kinds 1 and 5: attachments over 1,000,000 bytes are kept only for photos.
                Utils.showToast(StringIds.attachment_too_large);
                return;
        }
    }
}
