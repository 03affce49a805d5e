/*
 * Deferred UI update whose kind selects both the target's type and what position means. Kind 1
 * refreshes a CardFragment2's today-count button, kind 2 scrolls a PlanningFragment's list to an
 * item, and any other kind shows a SubtaskAnimator's subtask count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

public final class UiUpdateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int position;

    public UiUpdateRunnable(Object target, int position, int kind) {
        this.kind = kind;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0, another version's, stands in UiUpdateRunnableOtherVersionCases.
            case 1:
                CardFragment2 completeListener = (CardFragment2) target;
                int count = position;
                // A tag of 1 passes 1 instead of 250 to the collapse and expand calls. The tag is
                // reset to 0 so that only the next update uses 1. The tag must be non-null, or
                // equals throws.
                int animated = completeListener.todayColorButton.getTag().equals(1) ? 1 : 250;
                completeListener.todayColorButton.setTag(0);
                // Visibility 0 and 8 are View.VISIBLE and View.GONE. The button collapses when the
                // count drops to zero and expands when it becomes positive; otherwise it stays as
                // it is.
                if (count == 0 && completeListener.todayColorButton.getVisibility() == 0) {
                    Utils.colapseH(completeListener.todayColorButton, 0, animated);
                } else if (count > 0 && completeListener.todayColorButton.getVisibility() == 8) {
                    Utils.uncolapseH(completeListener.todayColorButton, animated);
                }
                completeListener.todayColorButton.setText("" + count);
                // When every reminder is due today, the count is shown bold with a shadow and
                // dotted styling; otherwise it uses the regular font with the shadow cleared.
                boolean dueToday = completeListener.reminderAdapter.allDueToday();
                TextView view = completeListener.todayColorButton;
                if (dueToday) {
                    view.setTypeface(MainApplication.getFontBold());
                    completeListener.todayColorButton.setShadowLayer(2.0f, 0.0f, 0.0f, -68665);
                    completeListener.todayColorButton.setDotted(true);
                    return;
                }
                view.setTypeface(MainApplication.getFontRegular());
                completeListener.todayColorButton.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                completeListener.todayColorButton.setDotted(false);
                return;
            case 2:
                ((PlanningFragment) target).listView.setSelection(position);
                return;
            default:
                SubtaskAnimator swipeCallback = (SubtaskAnimator) target;
                int subtaskCount = position;
                SwipeView swipeView = swipeCallback.swipeView;
                swipeView.subtaskCountView.setText("" + subtaskCount);
                // The count text is set before the view animates to full scale over 150 ms.
                swipeView.subtaskCountView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                return;
        }
    }
}
