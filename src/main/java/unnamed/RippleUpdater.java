/*
 * Runnable that recolors the ripple layout of the timer row at one position in the fragment's
 * list. It uses one fixed color pair for the dark theme and another otherwise.
 */
package unnamed;

import com.minedor.alarm.MainApplication;

public final class RippleUpdater
implements Runnable {
    public final int position;
    public final TimersFragment fragment;

    public RippleUpdater(TimersFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TimerViewHolder pagedRippleRow = (TimerViewHolder)this.fragment.recyclerView.findViewHolderForPosition(this.position);
        // A position with no bound view holder is skipped.
        if (pagedRippleRow != null) {
            if (MainApplication.isDarkThemeActive()) {
                pagedRippleRow.rippleLayout.setColors(-1906448, -16777216);
            } else {
                pagedRippleRow.rippleLayout.setColors(-14326805, -1);
            }
        }
    }
}
