/*
 * Reacts to a double tap caught by the planning fragment's glass layout by posting a
 * UiActionRunnable of kind 0 to run 150 ms later.
 */
package unnamed;

import com.minedor.alarm.utils.GlassLayout;

public final class DoubleClickListener implements GlassLayout.OnInterceptDoubleClickListener {
    public final PlanningFragment owner;

    public DoubleClickListener(PlanningFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDoubleClick() {
        int kind = 0;
        PlanningFragment fragment = this.owner;
        fragment.glassLayout.postDelayed(new UiActionRunnable(this, kind), 150L);
    }
}
