/*
 * Runnable that applies one UI transition to a TimersFragment, picked by the action code. Codes 0
 * and 2 both animate the root layout's scale back to 1 over 300 ms. Code 1 leaves color selection
 * and any other code enters it: each swaps which views are visible, sets the edit button image and
 * flipEnabled, then turns the root layout from -90 to 0 degrees.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class FlipAnimationTask implements Runnable {
    public final int action;
    public final TimersFragment holder;

    public FlipAnimationTask(TimersFragment holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int act = this.action;
        TimersFragment holder = this.holder;

        switch (act) {
            case 0:
                holder.rootLayout.animate().scaleY(1.0F).scaleX(1.0F).setDuration(300L).start();
                return;
            case 1:
                holder.colorSelectHolder.setVisibility(View.GONE);
                holder.swipeRefresh.setVisibility(View.VISIBLE);
                holder.dotsButton.setVisibility(View.VISIBLE);
                holder.editButton.setImageResource(DrawableResources.button_edit);
                holder.flipEnabled = false;
                // At -90 degrees the layout is edge-on, so the view swaps above take effect out of
                // sight until the 300 ms turn back to 0 shows them; withLayer renders the
                // animation through a hardware layer.
                holder.rootLayout.setRotationY(-90.0F);
                ViewPropertyAnimator animator = holder.rootLayout.animate();
                animator.withLayer().rotationY(0.0F).setDuration(300L).start();
                return;
            case 2:
                holder.rootLayout.animate().scaleY(1.0F).scaleX(1.0F).setDuration(300L).start();
                return;
            default:
                holder.dotsButton.setVisibility(View.INVISIBLE);
                holder.editButton.setImageResource(DrawableResources.button_done);
                holder.swipeRefresh.setVisibility(View.GONE);
                holder.colorSelectHolder.setVisibility(View.VISIBLE);
                holder.flipEnabled = true;
                holder.rootLayout.setRotationY(-90.0F);
                ViewPropertyAnimator animator2 = holder.rootLayout.animate();
                animator2.withLayer().rotationY(0.0F).setDuration(300L).start();
        }
    }
}
