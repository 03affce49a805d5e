package unnamed;

import com.minedor.alarm.subtasks.SubtaskView;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.timepicker.TimePickerMonthView;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.utils.Utils;

/**
 * Runs one small deferred UI step picked by kind; the type of target depends on the kind.
 * 2: show the keyboard for a subtask being edited. 8: slide the tablet panels in. 9: send the
 * tablet task to the back after the exit slide. 11: size the rows of a month grid. 12: end editing
 * of the timer title. 13: move the timers card on a double tap. 17: close the toolbar card screen
 * after its slide.
 */
public final class RunnableTask2 implements Runnable {
    public final Object target;
    public final int kind;
    public Object payload;

    public RunnableTask2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                Utils.showSoftInput(((SubtaskView) target).editText);
                return;
            // Kind 3 settled a SwipeLayout2 row after its show animation; it is posted only by
            // SwipeAnimationListener, and nothing creates a SwipeLayout2 any more.
            case 8: {
                TabletActivity activity = ((TabletActionRunnable) target).activity;
                // Undoes the instant moves of TabletActionRunnable kind 0: the docked list (landscape)
                // comes back in place, the collapsed one (portrait) stays off screen.
                float listX = Utils.isLandscapeOrientation() ? 0f : activity.getListHiddenOffset();
                activity.listHolder.animate().translationX(listX).setDuration(activity.animationDuration)
                        .setInterpolator(activity.decelerateInterpolator).start();
                activity.minimizedLayout.animate().translationX(0f).setDuration(activity.animationDuration)
                        .setInterpolator(activity.decelerateInterpolator).start();
                activity.fragmentHolder.animate().translationY(0f).setDuration(activity.animationDuration)
                        .setInterpolator(activity.decelerateInterpolator).start();
                return;
            }
            case 9: {
                TabletActivity activity = ((TabletActionRunnable) target).activity;
                // The next resume slides the panels in again.
                TabletActivity.introPending = true;
                activity.moveTaskToBack(true);
                return;
            }
            case 11:
                ((TimePickerMonthView) target).adjustRowHeights();
                return;
            case 12: {
                TimerEditDialog dialog = (TimerEditDialog) target;
                dialog.titleView.setCursorVisible(false);
                dialog.titleView.clearFocus();
                return;
            }
            case 13: {
                // Moves the card by 40% of its height, like the other cards' double tap.
                new DelayedShowTask(((DoubleClickRelay) target).owner.rootLayout, 2).run();
                return;
            }
            case 17: {
                ToolbarCardActivity activity = (ToolbarCardActivity) target;
                activity.finish();
                activity.overridePendingTransition(0, 0);
                // Opened from outside the app (widget, floating menu): return there.
                if (activity.toBackStack) {
                    activity.moveTaskToBack(true);
                }
                return;
            }
            default:
                return;
        }
    }
}
