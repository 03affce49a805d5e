package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

/**
 * Delayed step on a reminder row; kind picks it:
 * <ul>
 *   <li>0 - the new-item row of a list that asked for it starts its inline edit
 *   <li>1 - the row flashes a ripple so the user sees which reminder was meant
 *   <li>3 - a tap on the title, once its ripple has played, starts the inline edit
 *   <li>4 - the freshly shown title edit takes focus and the keyboard comes up
 * </ul>
 */
public final class ViewCollapseRunnable implements Runnable {
    public final SwipeView view;
    public final int kind;

    public ViewCollapseRunnable(SwipeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        SwipeView view = this.view;
        switch (this.kind) {
            case 1:
                if (MainApplication.isDarkThemeActive()) {
                    view.startRipple(-1906448, -16777216);
                } else {
                    view.startRipple(-14326805, -1);
                }
                break;
            case 4:
                if (view.titleEdit != null && MainApplication.isEditMode()) {
                    Utils.showSoftInput(view.titleEdit);
                }
                break;
            default:
                view.enterEditMode();
                break;
        }
    }
}
