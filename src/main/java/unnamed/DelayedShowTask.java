package unnamed;

import android.view.View;

/**
 * Work on a view a moment after a tap. Kind 1 enables the view again (MainClickListener disables
 * the sort button while SortActivity opens); kind 2 answers a double tap on a content holder with
 * the same offset animation as a double tap on the planning card (UiActionRunnable kind 0).
 */
public final class DelayedShowTask implements Runnable {
    public final View view;
    public final int kind;

    public DelayedShowTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View view = this.view;
        if (this.kind == 1) {
            view.setEnabled(true);
            return;
        }
        // 40% of the height over 200 ms; a 1000 px holder moves by 400.
        ViewTools.animateY(view.animate(), (int) (view.getHeight() / 2.5d), 200L);
    }
}
